/*
 * Holds a FlaggedEvent reply with one string under V1, and like SetProfilePic it passes true as
 * the second superclass argument. Construction from a buffer reads the superclass part and then
 * calls readFields. write puts the superclass part, then V1, and then flushes.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class UploadProfilePicResponse extends FlaggedEvent {
    private String profilePicMd5;

    public UploadProfilePicResponse() {
        super(285212720, true);
    }

    @Override
    public int write(final DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        dataBuffer.putString("V1", this.profilePicMd5);
        return dataBuffer.flush();
    }

    public UploadProfilePicResponse(final DataBuffer dataBuffer) throws Exception {
        super(285212720, dataBuffer, true);
        this.readFields(dataBuffer);
    }

    private void readFields(final DataBuffer dataBuffer) throws Exception {
        // A missing V1 leaves profilePicMd5 null. The value is kept exactly as read, with no check
        // of its form or length.
        this.profilePicMd5 = dataBuffer.getStringOrDefault("V1", null);
    }

    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    public void setProfilePicMd5(final String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    @Override
    public String getEventName() {
        return "UPLOAD_PROFILE_PIC_R";
    }
}
