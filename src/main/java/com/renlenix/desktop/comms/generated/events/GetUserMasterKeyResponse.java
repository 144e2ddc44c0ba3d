/*
 * Response holding two strings, masterKey and temporaryKey, stored under the positional keys V1
 * and V2. Those keys carry no meaning of their own, so the order in write and in readFields must
 * match. Swapping one side would quietly exchange the two values. An absent key reads back as
 * null.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class GetUserMasterKeyResponse extends FlaggedEvent {
    
    private String masterKey;
    
    private String temporaryKey;
    
    
    public GetUserMasterKeyResponse() {
        super(0x13001007, false);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        this.masterKey = buffer.getStringOrDefault("V1", null);;
        this.temporaryKey = buffer.getStringOrDefault("V2", null);;
    }
    
    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // V1 is masterKey and V2 is temporaryKey, the same pairing readFields uses.
        buffer.putString("V1", masterKey);
        buffer.putString("V2", temporaryKey);
        return buffer.flush();
    }
    
    public GetUserMasterKeyResponse(DataBuffer buffer) throws Exception {
        super(0x13001007, buffer, false);
        readFields(buffer);
    }
    
    
    public String getMasterKey() {
        return this.masterKey;
    }
    
    public String getTemporaryKey() {
        return this.temporaryKey;
    }
    
    public void setMasterKey(String masterKey) {
        this.masterKey = masterKey;
    }
    
    public void setTemporaryKey(String temporaryKey) {
        this.temporaryKey = temporaryKey;
    }
    
    
    @Override
    public String getEventName() {
        return "GET_USER_MASTER_KEY_R";
    }
}
