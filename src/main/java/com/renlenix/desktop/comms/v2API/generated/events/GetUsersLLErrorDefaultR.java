/*
 * Carries the error reply to a GetUsersLocationRequest, with an optional ErrorResponse under
 * "data". An outgoing reply is built with the no-argument constructor and setData, then serialized
 * by write. An incoming one goes through the buffer constructor, where the parent reads its fields
 * before readData parses the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetUsersLLErrorDefaultR extends ApiTrackedEvent {

    private app.messages.ErrorResponse data;


    public GetUsersLLErrorDefaultR() { super(0x20000165, false); }

    @Override
    public GetUsersLocationRequest getRequest() {
        if (request != null && request instanceof GetUsersLocationRequest)
             return (GetUsersLocationRequest)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeHeader(dataBuffer);

        if(data != null)
            dataBuffer.putMap("data", data.toMap());
        return dataBuffer.flush();
    }

    public GetUsersLLErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20000165, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // Any exception while parsing is ignored, leaving data null; write then sends only the
        // header, with no "data" entry.
        try { data = new app.messages.ErrorResponse(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.ErrorResponse d) { this.data = d; }

    public app.messages.ErrorResponse getData() { return data; }


    @Override
    public String getEventName() { return "GET_USERS_LL_ERROR_DEFAULT_R"; }


}
