/*
 * Represents the PolicyMessage answer to a GetCompanyPolicyEvent: the buffer constructor pulls the
 * payload from the "data" key, write serializes the header followed by that payload, and
 * getRequest returns the tracked request cast to GetCompanyPolicyEvent, or null for any other
 * type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.PolicyMessage;

public class GetCompanyPolicyOkDefaultR extends ApiTrackedEvent {

    private PolicyMessage data;

    public GetCompanyPolicyOkDefaultR() {
        super(536871145, false);
    }

    @Override
    public GetCompanyPolicyEvent getRequest() {
        if (request != null && (request instanceof GetCompanyPolicyEvent)) {
            return (GetCompanyPolicyEvent)request;
        }

        return null;
    }

    public GetCompanyPolicyOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871145, buffer, false);
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        // Returns the value of flush once the header and any payload have been put.
        return buffer.flush();
    }

    /**
     * Exceptions from the PolicyMessage constructor are discarded, leaving data null for callers
     * of getData to check.
     */
    private void readData(DataBuffer buffer) throws Exception {
        try {
            data = new PolicyMessage(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(PolicyMessage data) { this.data = data; }

    public PolicyMessage getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_COMPANY_POLICY_OK_DEFAULT_R";
    }
}
