/*
 * Represents the redirect reply to a GetUserCtk request, whose optional payload is a
 * DatacenterRouting under the "data" key. An instance built here is filled with setData and
 * serialized by write. A received one is decoded by the buffer constructor: the parent reads
 * first, then readData parses the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetUserCTKRedirectDefaultR extends ApiTrackedEvent {

    private app.messages.DatacenterRouting data;


    public GetUserCTKRedirectDefaultR() { super(0x2000000C, true); }

    @Override
    public GetUserCtk getRequest() {
        // Returns the inherited request only when it is a GetUserCtk, otherwise null, so callers
        // need no cast.
        if (request != null && request instanceof GetUserCtk)
             return (GetUserCtk)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeSessionId(dataBuffer);

        if(data != null)
            dataBuffer.putMap("data", data.toMap());
        return dataBuffer.flush();
    }

    public GetUserCTKRedirectDefaultR(final DataBuffer buffer) throws Exception {
        super(0x2000000C, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try { data = new app.messages.DatacenterRouting(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.DatacenterRouting d) { this.data = d; }

    public app.messages.DatacenterRouting getData() { return data; }


    @Override
    public String getEventName() { return "GET_USER_CTK_REDIRECT_DEFAULT_R"; }


}
