/*
 * Carries the error reply to a GetUserCtk request, with an optional ErrorResponse under the "data"
 * key. A sender builds it empty, calls setData, then calls write. A receiver passes a DataBuffer
 * to the second constructor, which lets the parent read its part before readData parses the
 * payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetUserCTKErrorDefaultR extends ApiTrackedEvent {

    private app.messages.ErrorResponse data;


    public GetUserCTKErrorDefaultR() { super(0x20000005, true); }

    @Override
    public GetUserCtk getRequest() {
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

    public GetUserCTKErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20000005, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // Any exception during parsing is swallowed, leaving data null; write then omits the
        // "data" entry.
        try { data = new app.messages.ErrorResponse(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.ErrorResponse d) { this.data = d; }

    public app.messages.ErrorResponse getData() { return data; }


    @Override
    public String getEventName() { return "GET_USER_CTK_ERROR_DEFAULT_R"; }


}
