/*
 * Request that uploads a profile picture as two byte arrays, a normal one and an XL one, to the
 * updateProfilePic endpoint. It passes true to the ConfigurableEvent base, where the other
 * requests here pass false. Writing stores each array through putEncodedBytes, with its own key
 * repeated as the third argument. Reading gets both arrays back through getBytes2 under the same
 * keys.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UploadProfilePicRequest extends ConfigurableEvent {
    private String profilePicMd5;
    private byte[] profilePic;
    private byte[] profilePicXL;

    public UploadProfilePicRequest() {
        super(285212719, true);
    }

    private void readFields(DataBuffer db) throws Exception {
        // Both reads use the keys write uses, and the XL array is read second, matching write
        // order.
        profilePic = db.getBytes2("profilePic");
        profilePicXL = db.getBytes2("profilePicXL");
    }

    @Override
    public int write(DataBuffer db) throws Exception {
        super.write(db);
        db.putEncodedBytes("profilePic", this.profilePic, "profilePic");
        db.putEncodedBytes("profilePicXL", this.profilePicXL, "profilePicXL");
        return db.flush();
    }

    /**
     * The caller's arrays are kept by reference, so changing them before write alters what gets
     * sent.
     */
    public UploadProfilePicRequest(byte[] profilePic, byte[] profilePicXL, String profilePicMd5) {
        super(285212719, true);
        this.profilePic = profilePic;
        this.profilePicXL = profilePicXL;
        this.profilePicMd5 = profilePicMd5;
    }

    public UploadProfilePicRequest(DataBuffer db) throws Exception {
        super(285212719, db, true);
        readFields(db);
    }

    public byte[] getProfilePic() {
        return this.profilePic;
    }

    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    public byte[] getProfilePicXL() {
        return this.profilePicXL;
    }

    public void setProfilePic(byte[] profilePic) {
        this.profilePic = profilePic;
    }

    public void setProfilePicMd5(String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    public void setProfilePicXL(byte[] profilePicXL) {
        this.profilePicXL = profilePicXL;
    }

    @Override
    public String getEventName() {
        return "UPLOAD_PROFILE_PIC";
    }

    @Override
    public String buildUrl(String urlPrefix) {
        return urlPrefix + "/commands/updateProfilePic.php";
    }
}
