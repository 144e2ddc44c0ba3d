/*
 * Carries DatacenterRouting for a GetContactChatAuditRequest: routing is decoded from the "data"
 * key by the buffer constructor or set directly, write emits the header and then the routing map
 * if present, and getRequest returns the request only when it is a GetContactChatAuditRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.DatacenterRouting;

public class GetContactChatAuditRedirectDefaultR extends ApiTrackedEvent {

    private DatacenterRouting data;

    public GetContactChatAuditRedirectDefaultR() {
        super(536936599, false);
    }

    @Override
    public GetContactChatAuditRequest getRequest() {
        if (request != null && (request instanceof GetContactChatAuditRequest)) {
            return (GetContactChatAuditRequest)request;
        }

        return null;
    }

    public GetContactChatAuditRedirectDefaultR(DataBuffer buffer) throws Exception {
        super(536936599, buffer, false);
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        // The int returned is whatever flush reports.
        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            // Decode errors are swallowed, so callers must treat a null getData as routing that
            // was absent or could not be read.
            data = new DatacenterRouting(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(DatacenterRouting data) { this.data = data; }

    public DatacenterRouting getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_CONTACT_CHAT_AUDIT_REDIRECT_DEFAULT_R";
    }
}
