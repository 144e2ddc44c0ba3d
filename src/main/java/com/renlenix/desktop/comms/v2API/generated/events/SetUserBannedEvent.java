/*
 * Sends SET_USER_BANNED, id 0x2000001a, with a user, a group and an action string that encodes the
 * ban flag as "ON" or "OFF". write emits the header followed by those three keys, and the
 * DataBuffer constructor reads them back after the superclass parses the header. setBanned and the
 * three-argument constructor produce the string, and isBanned turns it back into a boolean.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class SetUserBannedEvent extends ApiPhpEvent {

    public SetUserBannedEvent()
    {
        super(0x2000001a, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {

        this.user = buffer.getStringOrDefault(USER_FIELD, null);
        this.group = buffer.getStringOrDefault(GROUP_FIELD, null);
        // action is kept as the raw string from the buffer, so a value other than "ON" or "OFF"
        // survives decoding and is written back unchanged.
        this.action = buffer.getStringOrDefault(ACTION_FIELD, null);
    }

    private String action;
    static private final String ACTION_FIELD = "action";
    private String group;
    static private final String GROUP_FIELD = "group";
    private String user;
    static private final String USER_FIELD = "user";

    /**
     * true maps to "ON" and false to "OFF"; this setter offers no way to clear action back to
     * null.
     */
    public void setBanned( boolean ban) {

        if (ban == true)
        {
            this.action = "ON";
        }
        else
        {
            this.action = "OFF";
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception
    {
        writeHeader(buffer);

        buffer.putString(USER_FIELD, this.user);
        buffer.putString(GROUP_FIELD, this.group);
        buffer.putString(ACTION_FIELD, this.action);

        return buffer.flush();
    }

    public SetUserBannedEvent( DataBuffer buffer) throws Exception {
        super(0x2000001a, buffer,false);

        this.readFields(buffer);
    }

    public SetUserBannedEvent( String user, String group, boolean ban) {
        super(0x2000001a, false);

        this.user = user;
        this.group = group;
        if (ban == true)
        {
            this.action = "ON";
        }
        else
        {
            this.action = "OFF";
        }
    }

    /**
     * Returns true only for exactly "ON". A null or unexpected action, such as one from a buffer
     * that lacked the key, reads as not banned.
     */
    public boolean isBanned() {
        if ( "ON".equals(this.action))
        {
            return true;
        }

        return false;
    }

    public String getGroup() {
        return this.group;
    }

    public String getUser() {
        return this.user;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public void setUser(String value) {
        this.user = value;
    }

    @Override
    public String getEventName() {
        return "SET_USER_BANNED";
    }
}
