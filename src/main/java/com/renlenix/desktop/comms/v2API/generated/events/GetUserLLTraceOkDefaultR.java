/*
 * Carries the success reply to a GetUserLlTraceEvent, whose optional payload is a TraceMessage
 * stored under "data". An outgoing reply is built empty, given data with setData and serialized by
 * write. An incoming one is decoded by the buffer constructor, which reads the parent fields first
 * and then the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetUserLLTraceOkDefaultR extends ApiTrackedEvent {

    private app.messages.TraceMessage data;


    public GetUserLLTraceOkDefaultR() { super(0x20000188, false); }

    @Override
    public GetUserLlTraceEvent getRequest() {
        if (request != null && request instanceof GetUserLlTraceEvent)
             return (GetUserLlTraceEvent)request;
        return null;
    };

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        writeHeader(dataBuffer);

        // A null payload is skipped, so the written message then holds only the header.
        if(data != null)
            dataBuffer.putMap("data", data.toMap());
        return dataBuffer.flush();
    }

    public GetUserLLTraceOkDefaultR(final DataBuffer buffer) throws Exception {
        super(0x20000188, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {

        try { data = new app.messages.TraceMessage(buffer, "data", false); } catch (Exception ignored) { }
    }

    public void setData(final app.messages.TraceMessage d) { this.data = d; }

    public app.messages.TraceMessage getData() { return data; }


    @Override
    public String getEventName() { return "GET_USER_LL_TRACE_OK_DEFAULT_R"; }


}
