/*
 * Holds the error reply to a GetUserTokenRequest, with an optional ErrorResponse under "data".
 * Code 0x20000002 and the false flag appear in both constructors and must stay equal. One
 * constructor builds outgoing replies; the other decodes incoming ones after the parent reads its
 * own fields.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetUserTKErrorDefaultR extends ApiTrackedEvent {

    private app.messages.ErrorResponse data;


    public GetUserTKErrorDefaultR() { super(0x20000002, false); }

    @Override
    public GetUserTokenRequest getRequest() {
        // Narrows the inherited request to GetUserTokenRequest, giving null when it is unset or of
        // another type.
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

    public GetUserTKErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20000002, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try { data = new app.messages.ErrorResponse(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.ErrorResponse d) { this.data = d; }

    public app.messages.ErrorResponse getData() { return data; }


    @Override
    public String getEventName() { return "GET_USER_TK_ERROR_DEFAULT_R"; }


}
