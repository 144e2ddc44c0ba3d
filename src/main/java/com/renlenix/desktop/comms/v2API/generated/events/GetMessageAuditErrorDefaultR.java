/*
 * Carries an ErrorResponse whose tracked request is typed as MessageAuditResponse: the buffer
 * constructor decodes the "data" entry, write emits the header followed by that entry when set,
 * and getRequest exposes the request.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class GetMessageAuditErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public GetMessageAuditErrorDefaultR() {
        super(536870973, false);
    }

    /**
     * Null unless the tracked request is a MessageAuditResponse.
     */
    @Override
    public MessageAuditResponse getRequest() {
        if (request != null && (request instanceof MessageAuditResponse)) {
            return (MessageAuditResponse)request;
        }

        return null;
    }

    public GetMessageAuditErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536870973, buffer, false);
        // readData catches any decode exception, so the event is still built and getData returns
        // null.
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        // With no error set, nothing follows the header before flushing.
        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        // The returned int comes straight from flush.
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
        return "GET_MESSAGE_AUDIT_ERROR_DEFAULT_R";
    }
}
