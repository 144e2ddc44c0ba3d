/*
 * Holds the AuditWrapper success payload for a GetContactChatAuditRequest, filled either by
 * setData or by decoding the "data" key in the buffer constructor, and serialized by write as the
 * header followed by that payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.AuditWrapper;

public class GetContactChatAuditOkDefaultR extends ApiTrackedEvent {

    private AuditWrapper data;

    public GetContactChatAuditOkDefaultR() {
        super(536871062, false);
    }

    @Override
    public GetContactChatAuditRequest getRequest() {
        // Narrows the generic tracked request; a request of another type gives null rather than a
        // ClassCastException.
        if (request != null && (request instanceof GetContactChatAuditRequest)) {
            return (GetContactChatAuditRequest)request;
        }

        return null;
    }

    public GetContactChatAuditOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871062, buffer, false);
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            // A throw from the AuditWrapper constructor is caught and ignored, leaving data null.
            data = new AuditWrapper(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(AuditWrapper data) { this.data = data; }

    public AuditWrapper getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_CONTACT_CHAT_AUDIT_OK_DEFAULT_R";
    }
}
