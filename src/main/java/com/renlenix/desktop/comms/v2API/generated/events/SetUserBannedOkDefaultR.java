/*
 * Success event paired with a SetUserBannedEvent request that has no payload. write puts out only
 * the header, and decoding from a buffer adds nothing beyond the superclass.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SetUserBannedOkDefaultR extends ApiTrackedEvent {


    public SetUserBannedOkDefaultR() {
        super(536870939, false);
    }

    @Override
    public SetUserBannedEvent getRequest() {
        final BaseEvent request = this.request;
        if(request!=null && request instanceof SetUserBannedEvent) {
            return (SetUserBannedEvent) request;
        }
        return null;
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        // There is no body to write, so the returned value comes straight from flush after the
        // header.
        writeHeader(buffer);
        return buffer.flush();
    }

    public SetUserBannedOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536870939, buffer, false);
        readFields(buffer);
    }

    /**
     * Empty because the event declares no fields.
     */
    private void readFields(final DataBuffer buffer) throws Exception {
    }
    

    @Override
    public String getEventName() {
        return "SET_USER_BANNED_OK_DEFAULT_R";
    }

}
