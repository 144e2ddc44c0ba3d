/*
 * Wraps one token string kept under key V1. write puts it after the base fields, and the buffer
 * constructor reads it back through readFields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class GetWebTokenResponse extends FlaggedEvent {

    private String token;

    public GetWebTokenResponse() {
        super(285212850, false);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // Written after super.write, which matches the order the buffer constructor reads in: base
        // fields first, then V1.
        buffer.putString("V1", token);
        return buffer.flush();
    }

    public GetWebTokenResponse(DataBuffer buffer) throws Exception {
        super(285212850, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        // A missing V1 falls back to the null default, and write later passes that null straight
        // to putString.
        token = buffer.getStringOrDefault("V1", null);
    }


    public String getToken() {
        return token;
    }


    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getEventName() {
        return "GET_WEB_TOKEN_R";
    }
}
