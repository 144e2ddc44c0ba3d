package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class RefreshUnknownContactDataMessage extends BaseEvent {

    private String sbCode;
    private String picMd5;
    private String data;

    /**
     * Locally built instances carry request id -1, and the buffer constructor does not set it.
     */
    public RefreshUnknownContactDataMessage() {

        super(352321538, false);

        setRequestId(-1);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        super.write(buffer);

        // These keys carry an "m_" prefix, unlike those in InvalidateCachedPictureMessage; write
        // and read must stay in step.
        buffer.putString("m_sBCode", sbCode);
        buffer.putString("m_picMd5", picMd5);
        buffer.putString("m_data", data);

        return buffer.flush();
    }

    /**
     * picMd5 stays null unless setPicMd5 is called.
     */
    public RefreshUnknownContactDataMessage(String sbCode) {

        super(352321538, false);

        this.sbCode = sbCode;

        setRequestId(-1);
    }

    /**
     * Reads with getText rather than a null default, unlike InvalidateCachedPictureMessage.
     */
    public RefreshUnknownContactDataMessage(DataBuffer buffer) throws Exception {

        super(352321538, buffer, false);

        this.sbCode = buffer.getText("m_sBCode");
        this.picMd5 = buffer.getText("m_picMd5");
        this.data = buffer.getStringOrDefault("m_data", null);
    }

    /**
     * Get the picMd5 ...
     *
     * @return Returns a String
     */
    public String getPicMd5() {
        return this.picMd5;
    }

    /**
     * Get the sbCode ...
     *
     * @return Returns a String
     */
    public String getSbCode() {
        return this.sbCode;
    }

    /** The contact's data as its notification carried it (profile JSON). */
    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Set the picMd5 ...
     *
     * @param picMd5 The picMd5 to set.
     */
    public void setPicMd5(String picMd5) {
        this.picMd5 = picMd5;
    }

    /**
     * Set the sbCode ...
     *
     * @param sbCode The sbCode to set.
     */
    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    @Override
    public String getEventName() {
        return "REFRESH_UNKNOWN_CONTACT_DATA";
    }

}
