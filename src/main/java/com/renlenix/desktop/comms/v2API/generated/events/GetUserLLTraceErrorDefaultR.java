/*
 * Wraps the error reply to a GetUserLlTraceEvent, carrying an optional ErrorResponse under "data".
 * Unlike the GetUserCtk replies, it passes false to its parent and writes a full header rather
 * than just a session id. The buffer constructor lets the parent consume its fields before
 * readData parses the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetUserLLTraceErrorDefaultR extends ApiTrackedEvent {

    private app.messages.ErrorResponse data;


    public GetUserLLTraceErrorDefaultR() { super(0x20000189, false); }

    @Override
    public GetUserLlTraceEvent getRequest() {
        if (request != null && request instanceof GetUserLlTraceEvent)
             return (GetUserLlTraceEvent)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeHeader(dataBuffer);

        if(data != null)
            dataBuffer.putMap("data", data.toMap());
        return dataBuffer.flush();
    }

    public GetUserLLTraceErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20000189, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        // Exceptions are swallowed, so a missing or malformed payload leaves data null instead of
        // stopping decoding.
        try { data = new app.messages.ErrorResponse(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.ErrorResponse d) { this.data = d; }

    public app.messages.ErrorResponse getData() { return data; }


    @Override
    public String getEventName() { return "GET_USER_LL_TRACE_ERROR_DEFAULT_R"; }


}
