/*
 * Builds an error event with a numeric type and a text description that can be written to and
 * rebuilt from a DataBuffer. write appends the two fields after the base fields, and the
 * DataBuffer constructor reads them back under the same keys, so the keys and their order must
 * stay matched. Instances built locally get request id -1.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class CommsErrorMessage extends BaseEvent {

    private int errorType;
    private String description;

    public CommsErrorMessage() {
        super(352321536, false);
        setRequestId(-1);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // Base fields go first, because the buffer constructor reads them through super before
        // errorType and description; swapping this order breaks decoding.
        super.write(buffer);

        buffer.putInt("errorType", errorType);
        buffer.putString("description", description);

        return buffer.flush();
    }

    public CommsErrorMessage(int errorType, String description) {

        super(352321536, false);

        this.errorType = errorType;
        this.description = description;

        setRequestId(-1);
    }

    public CommsErrorMessage(DataBuffer buffer) throws Exception {

        // Passing the buffer to super consumes the shared base fields, leaving the buffer
        // positioned for errorType and then description.
        super(352321536, buffer, false);

        this.errorType = buffer.getInt("errorType");
        this.description = buffer.getText("description");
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
     * Get the errorType ...
     *
     * @return Returns a int
     */
    public int getErrorType() {
        return this.errorType;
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
     * Set the errorType ...
     *
     * @param errorType The errorType to set.
     */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    @Override
    public String getEventName() {
        return "COMMS_ERROR";
    }
}
