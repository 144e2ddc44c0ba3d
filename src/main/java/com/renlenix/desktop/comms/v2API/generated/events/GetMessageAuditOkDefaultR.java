/*
 * Holds a MessageSummary payload whose tracked request is typed as MessageAuditResponse, decoded
 * from the "data" key in the buffer constructor or assigned via setData, and written by write as
 * the header then that payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.MessageSummary;

public class GetMessageAuditOkDefaultR extends ApiTrackedEvent {

    private MessageSummary data;

    public GetMessageAuditOkDefaultR() {
        super(536870972, false);
    }

    /**
     * Returns null when the request is missing or not a MessageAuditResponse.
     */
    @Override
    public MessageAuditResponse getRequest() {
        if (request != null && (request instanceof MessageAuditResponse)) {
            return (MessageAuditResponse)request;
        }

        return null;
    }

    public GetMessageAuditOkDefaultR(DataBuffer buffer) throws Exception {
        super(536870972, buffer, false);
        // Only this constructor decodes; the no-argument one leaves data null until setData is
        // called.
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        // A null summary adds no "data" key, so the written message holds just the header.
        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            // Exceptions from the MessageSummary constructor are swallowed, leaving data null.
            data = new MessageSummary(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(MessageSummary data) { this.data = data; }

    public MessageSummary getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_MESSAGE_AUDIT_OK_DEFAULT_R";
    }
}
