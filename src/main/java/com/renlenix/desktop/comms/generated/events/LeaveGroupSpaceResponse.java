/*
 * Response after leaving a group space, with the space code as string V1 and a deleted flag as
 * boolean V2. write and readFields use the same positional keys in the same order. The buffer
 * constructor lets the superclass read first, then readFields fills both fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class LeaveGroupSpaceResponse extends FlaggedEvent {
    
    private String groupSpaceCode;
    
    private boolean groupSpaceDeleted;
    
    
    public LeaveGroupSpaceResponse() {
        super(0x11000046, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        this.groupSpaceCode = buffer.getStringOrDefault("V1", null);;
        // An absent V2 reads as false, so a buffer without the flag cannot be told apart from one
        // saying the space was not deleted.
        this.groupSpaceDeleted = buffer.getBooleanOrDefault("V2", false);
    }
    
    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putString("V1", groupSpaceCode);
        buffer.putBoolean("V2", groupSpaceDeleted);
        return buffer.flush();
    }
    
    public LeaveGroupSpaceResponse(DataBuffer buffer) throws Exception {
        super(0x11000046, buffer, false);
        readFields(buffer);
    }

    
    /**
     * The boolean getter uses the get prefix, not is, so callers must use this exact name.
     */
    public boolean getGroupSpaceDeleted() {
        return this.groupSpaceDeleted;
    }
    
    public String getGroupSpaceCode() {
        return this.groupSpaceCode;
    }
    
    
    public void setGroupSpaceDeleted(boolean groupSpaceDeleted) {
        this.groupSpaceDeleted = groupSpaceDeleted;
    }
    
    public void setGroupSpaceCode(String groupSpaceCode) {
        this.groupSpaceCode = groupSpaceCode;
    }
    
    
    @Override
    public String getEventName() {
        return "LEAVE_GS_R";
    }
    
}
