/*
 * Wraps an ErrorResponse for a GetContactChatAuditRequest: the buffer constructor decodes it,
 * write emits the header plus the error map when present, and getRequest returns the attached
 * GetContactChatAuditRequest or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class GetContactChatAuditErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public GetContactChatAuditErrorDefaultR() {
        super(536871063, false);
    }

    @Override
    public GetContactChatAuditRequest getRequest() {
        if (request != null && (request instanceof GetContactChatAuditRequest)) {
            return (GetContactChatAuditRequest)request;
        }

        return null;
    }

    public GetContactChatAuditErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871063, buffer, false);
        // Any decode exception inside readData is dropped, so a bad payload still yields an event,
        // with getData returning null.
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        // Skipping a null payload means readers of this message get the header with no "data"
        // entry.
        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            data = new ErrorResponse(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(ErrorResponse data) { this.data = data; }

    public ErrorResponse getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_CONTACT_CHAT_AUDIT_ERROR_DEFAULT_R";
    }
}
