package app.comms.messages;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class InvalidateCachedPictureMessage extends BaseEvent {

    private String sbCode;
    private String picMd5;

    /**
     * Locally built instances carry request id -1, and the buffer constructor does not set it.
     */
    public InvalidateCachedPictureMessage() {

        super(352321540, false);

        setRequestId(-1);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        super.write(buffer);

        // The key is "sBCode" with a capital B in both write and read; keep them identical.
        buffer.putString("sBCode", sbCode);
        buffer.putString("picMd5", picMd5);

        return buffer.flush();
    }

    /**
     * picMd5 stays null unless setPicMd5 is called.
     */
    public InvalidateCachedPictureMessage(String sbCode) {

        super(352321540, false);

        this.sbCode = sbCode;

        setRequestId(-1);
    }

    /**
     * Each key is read with a null default, so either field may be null here.
     */
    public InvalidateCachedPictureMessage(DataBuffer buffer) throws Exception {

        super(352321540, buffer, false);

        this.sbCode = buffer.getStringOrDefault("sBCode", null);
        this.picMd5 = buffer.getStringOrDefault("picMd5", null);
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
        return "INVALIDATE_CACHED_PICTURE";
    }
}
