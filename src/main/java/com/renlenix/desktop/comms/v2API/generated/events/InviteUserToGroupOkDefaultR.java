/*
 * Carries the success reply to an InviteUserToGroupRequest, which has no payload: write emits just
 * the header and flushes, and readData reads nothing. Code 0x20000042 and the false flag appear in
 * both constructors and must stay equal.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class InviteUserToGroupOkDefaultR extends ApiTrackedEvent {


    public InviteUserToGroupOkDefaultR() { super(0x20000042, false); }

    @Override
    public InviteUserToGroupRequest getRequest() {
        // Returns the request only when it is an InviteUserToGroupRequest, otherwise null.
        if (request != null && request instanceof InviteUserToGroupRequest)
             return (InviteUserToGroupRequest)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeHeader(dataBuffer);
        return dataBuffer.flush();
    }

    public InviteUserToGroupOkDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20000042, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

    }



    @Override
    public String getEventName() { return "INVITE_USER_TO_GROUP_OK_DEFAULT_R"; }


}
