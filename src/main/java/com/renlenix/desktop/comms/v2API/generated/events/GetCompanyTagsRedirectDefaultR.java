/*
 * Conveys DatacenterRouting for a GetCompanyTagsRequest: the buffer constructor decodes routing
 * from the "data" key, write emits the header and then the routing map, and getRequest returns the
 * tracked request when it is a GetCompanyTagsRequest, otherwise null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.DatacenterRouting;

public class GetCompanyTagsRedirectDefaultR extends ApiTrackedEvent {

    private DatacenterRouting data;

    public GetCompanyTagsRedirectDefaultR() {
        super(536936503, false);
    }

    @Override
    public GetCompanyTagsRequest getRequest() {
        if (request != null && (request instanceof GetCompanyTagsRequest)) {
            return (GetCompanyTagsRequest)request;
        }

        return null;
    }

    public GetCompanyTagsRedirectDefaultR(DataBuffer buffer) throws Exception {
        super(536936503, buffer, false);
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // The header goes out before the payload on every write, whether or not routing is set.
        writeHeader(buffer);

        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            // If DatacenterRouting cannot be built from the buffer, the exception is swallowed and
            // the event carries no routing.
            data = new DatacenterRouting(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(DatacenterRouting data) { this.data = data; }

    public DatacenterRouting getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_COMPANY_TAGS_REDIRECT_DEFAULT_R";
    }
}
