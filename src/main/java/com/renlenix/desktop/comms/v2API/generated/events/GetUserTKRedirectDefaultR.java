/*
 * Wraps the redirect reply to a GetUserTokenRequest, carrying an optional DatacenterRouting under
 * "data". Both constructors use code 0x20010002. As with the other GetUserTokenRequest replies,
 * false goes to the parent and write emits a full header rather than a session id.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetUserTKRedirectDefaultR extends ApiTrackedEvent {

    private app.messages.DatacenterRouting data;


    public GetUserTKRedirectDefaultR() { super(0x20010002, false); }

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

    public GetUserTKRedirectDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20010002, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // A failure here is swallowed, so the object still decodes and getData returns null when
        // no routing could be parsed.
        try { data = new app.messages.DatacenterRouting(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.DatacenterRouting d) { this.data = d; }

    public app.messages.DatacenterRouting getData() { return data; }


    @Override
    public String getEventName() { return "GET_USER_TK_REDIRECT_DEFAULT_R"; }


}
