/*
 * Builds a ConfigurableEvent carrying a message text and a unique id that can be serialized to a
 * DataBuffer. Only the unique id is written and read back, so a message rebuilt from a buffer has
 * a null message text. Instances built locally get request id -1.
 */
package app.comms.messages;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class RetryMessage extends ConfigurableEvent {

    private String message;
    private String uniqueId;

    public RetryMessage() {

        super(352321539, false);

        setRequestId(-1);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        super.write(buffer);

        // The key m_uniqueId must match the one read in the buffer constructor, or the id is lost
        // on decoding.
        buffer.putString("m_uniqueId", uniqueId);

        return buffer.flush();
    }

    public RetryMessage(String message, String uniqueId) {

        super(352321539, false);

        this.message = message;
        this.uniqueId = uniqueId;

        setRequestId(-1);
    }

    public RetryMessage(DataBuffer buffer) throws Exception {

        super(352321539, buffer, false);

        // Read after the base constructor has consumed the shared fields, matching the order write
        // uses.
        this.uniqueId = buffer.getText("m_uniqueId");
    }

    public String getMessage() {
        return this.message;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }


    /// <summary>
    /// Set the message ...
    /// </summary>
    /// <param name="message">The message to set.</param>

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Set the uniqueId ...
     *
     * @param uniqueId The uniqueId to set.
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String getEventName() {
        return "RETRY_MESSAGE";
    }
}
