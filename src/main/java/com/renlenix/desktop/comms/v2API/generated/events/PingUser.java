/*
 * Sends or parses a ping for one user, written after writeHeader under "user" and read back from
 * that same key. buildUrl is not overridden, so the inherited one applies.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class PingUser extends ApiPhpEvent {
    private String user;

    public PingUser() {
        super(536871004, false); // PING_USER
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The header goes first, then the user entry; the result of flush is returned.
        writeHeader(buffer);

        buffer.putString("user", user);

        return buffer.flush();
    }

    public PingUser(DataBuffer buffer) throws Exception {
        // The superclass sees the buffer first, then readFields reads the user from it.
        super(536871004, buffer, false);
        readFields(buffer);
    }

    public PingUser(String user) {
        super(536871004, false); // PING_USER
        this.user = user;
    }

    private void readFields(DataBuffer buffer) throws Exception {
        // A missing "user" key leaves the field null, and write then passes that null to
        // putString.
        user = buffer.getStringOrDefault("user", null);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String getEventName() {
        return "PING_USER";
    }
}
