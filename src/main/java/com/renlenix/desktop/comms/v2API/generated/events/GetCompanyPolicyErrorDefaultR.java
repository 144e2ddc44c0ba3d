/*
 * Holds an ErrorResponse returned for a GetCompanyPolicyEvent: the buffer constructor decodes it
 * through readData, write puts the header and then the "data" map, and getRequest narrows the
 * tracked request to GetCompanyPolicyEvent or gives null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class GetCompanyPolicyErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public GetCompanyPolicyErrorDefaultR() {
        super(536871152, false);
    }

    @Override
    public GetCompanyPolicyEvent getRequest() {
        if (request != null && (request instanceof GetCompanyPolicyEvent)) {
            return (GetCompanyPolicyEvent)request;
        }

        return null;
    }

    public GetCompanyPolicyErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871152, buffer, false);
        // A failed ErrorResponse decode is swallowed here, so construction succeeds with data left
        // null.
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        // Without an error payload, the message carries only the header.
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
        return "GET_COMPANY_POLICY_ERROR_DEFAULT_R";
    }
}
