/*
 * Wraps the redirect reply to an InviteUserToGroupRequest, carrying an optional DatacenterRouting
 * under "data". Both constructors use code 0x20010043 and pass false to the parent, and write
 * emits a full header before the payload map. The buffer constructor lets the parent read first,
 * then readData parses the routing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class InviteUserToGroupRedirectDefaultR extends ApiTrackedEvent {

    private app.messages.DatacenterRouting data;


    public InviteUserToGroupRedirectDefaultR() { super(0x20010043, false); }

    @Override
    public InviteUserToGroupRequest getRequest() {
        if (request != null && request instanceof InviteUserToGroupRequest)
             return (InviteUserToGroupRequest)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeHeader(dataBuffer);

        if(data != null)
            dataBuffer.putMap("data", data.toMap());
        return dataBuffer.flush();
    }

    public InviteUserToGroupRedirectDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20010043, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // A parse failure is swallowed, leaving data null, so getData can return null even for a
        // decoded redirect.
        try { data = new app.messages.DatacenterRouting(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.DatacenterRouting d) { this.data = d; }

    public app.messages.DatacenterRouting getData() { return data; }


    @Override
    public String getEventName() { return "INVITE_USER_TO_GROUP_REDIRECT_DEFAULT_R"; }


}
