/*
 * Represents the success reply to a GetUserTokenRequest, whose optional payload is a TokenProfile
 * under "data". Writing puts the header, then the payload map if present, then flushes and returns
 * the flush result. Reading lets the parent constructor consume its fields before readData parses
 * the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetUserTKOkDefaultR extends ApiTrackedEvent {

    private app.messages.TokenProfile data;


    public GetUserTKOkDefaultR() { super(0x20000001, false); }

    @Override
    public GetUserTokenRequest getRequest() {
        if (request != null && request instanceof GetUserTokenRequest)
             return (GetUserTokenRequest)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeHeader(dataBuffer);

        if(data != null)
            dataBuffer.putMap("data", data.toMap());
        return dataBuffer.flush();
    }

    public GetUserTKOkDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20000001, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // Parsing errors are caught and dropped, so data stays null and getData reports no
        // profile.
        try { data = new app.messages.TokenProfile(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.TokenProfile d) { this.data = d; }

    public app.messages.TokenProfile getData() { return data; }


    @Override
    public String getEventName() { return "GET_USER_TK_OK_DEFAULT_R"; }


}
