/*
 * Packages an ErrorResponse for a GetCompanyTagsRequest: constructing from a buffer decodes the
 * "data" entry, write puts the header and then the error map, and getRequest yields the tracked
 * request only when it is a GetCompanyTagsRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class GetCompanyTagsErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public GetCompanyTagsErrorDefaultR() {
        super(536870967, false);
    }

    @Override
    public GetCompanyTagsRequest getRequest() {
        // Any other request type, or none, gives null, so callers need no cast but must
        // null-check.
        if (request != null && (request instanceof GetCompanyTagsRequest)) {
            return (GetCompanyTagsRequest)request;
        }

        return null;
    }

    public GetCompanyTagsErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536870967, buffer, false);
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
        // Decode failures are caught and dropped, so data stays null instead of aborting
        // construction.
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
        return "GET_COMPANY_TAGS_ERROR_DEFAULT_R";
    }
}
