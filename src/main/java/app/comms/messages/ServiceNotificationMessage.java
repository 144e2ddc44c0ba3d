/*
 * Builds a service notification with an integer type and a text description that round-trips
 * through a DataBuffer. write puts the base fields first and then the two fields under m_ keys.
 * The buffer constructor reads them back in the same order after its super call. Instances built
 * locally get request id -1.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ServiceNotificationMessage extends BaseEvent {

    private int notificationType;
    private String description;

    public ServiceNotificationMessage() {

        super(352321537, false);

        setRequestId(-1);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        super.write(buffer);

        // These keys must match those read in the buffer constructor; renaming one side without
        // the other breaks decoding.
        buffer.putInt("m_notificationType", notificationType);
        buffer.putString("m_description", description);

        return buffer.flush();
    }

    public ServiceNotificationMessage(int notificationType, String description) {

        super(352321537, false);

        this.notificationType = notificationType;
        this.description = description;

        setRequestId(-1);
    }

    public ServiceNotificationMessage(DataBuffer buffer) throws Exception {

        // Passing the buffer to super reads the base fields, so the two reads below see only this
        // message's own fields.
        super(352321537, buffer, false);

        this.notificationType = buffer.getInt("m_notificationType");
        this.description = buffer.getText("m_description");
    }

    /**
     * Get the description ...
     *
     * @return Returns a String
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Get the notificationType ...
     *
     * @return Returns a int
     */
    public int getNotificationType() {
        return this.notificationType;
    }

    /**
     * Set the description ...
     *
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Set the notificationType ...
     *
     * @param notificationType The notificationType to set.
     */
    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    @Override
    public String getEventName() {
        return "SERVICE_NOTIFICATION";
    }
}
