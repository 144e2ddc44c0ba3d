/*
 * Builds a request that carries raw image bytes under profilePic, and buildUrl adds the
 * updateProfilePic command path to a base URL. Unlike the other ConfigurableEvent classes here, it
 * passes true as the second superclass argument in all three constructors. write emits the
 * superclass part, then the bytes through putEncodedBytes, and then flushes. readFields reads the
 * bytes back with getBytes2.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SetProfilePic extends ConfigurableEvent {
    private byte[] profilePic;

    public SetProfilePic() {
        super(285212711, true);
    }

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        // The name profilePic is passed twice here, as the entry key and as the last argument,
        // while readFields uses it only as the key.
        dataBuffer.putEncodedBytes("profilePic", this.profilePic, "profilePic");
        return dataBuffer.flush();
    }

    public SetProfilePic(byte[] profilePic) {
        super(285212711, true);
        this.profilePic = profilePic;
    }

    public SetProfilePic(DataBuffer dataBuffer) throws Exception {
        super(285212711, dataBuffer, true);
        this.readFields(dataBuffer);
    }

    private void readFields(DataBuffer dataBuffer) throws Exception {
        this.profilePic = dataBuffer.getBytes2("profilePic");
    }

    public byte[] getProfilePic() {
        return this.profilePic;
    }

    public void setProfilePic(byte[] profilePic) {
        this.profilePic = profilePic;
    }

    @Override
    public String getEventName() {
        return "SET_PROFILE_PIC";
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/updateProfilePic.php";
    }
}
