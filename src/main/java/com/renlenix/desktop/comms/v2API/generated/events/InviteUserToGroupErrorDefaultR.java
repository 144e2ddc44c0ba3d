/*
 * Represents the error reply to an InviteUserToGroupRequest, carrying an optional ErrorResponse
 * under "data". An outgoing reply is built empty, given data with setData and serialized by write
 * after the header. An incoming one is decoded by the buffer constructor, where the parent reads
 * its fields before readData parses the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class InviteUserToGroupErrorDefaultR extends ApiTrackedEvent {

    private app.messages.ErrorResponse data;


    public InviteUserToGroupErrorDefaultR() { super(0x20000043, false); }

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

    public InviteUserToGroupErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20000043, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // Exceptions are ignored, so a missing or malformed payload leaves data null, and a later
        // write omits the entry.
        try { data = new app.messages.ErrorResponse(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.ErrorResponse d) { this.data = d; }

    public app.messages.ErrorResponse getData() { return data; }


    @Override
    public String getEventName() { return "INVITE_USER_TO_GROUP_ERROR_DEFAULT_R"; }


}
