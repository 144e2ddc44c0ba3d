/*
 * Models the TagsMessage success reply to a GetCompanyTagsRequest: it is read from the "data" key
 * when built from a buffer and written back after the header by write, and getRequest exposes the
 * originating request when its type matches.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.TagsMessage;

public class GetCompanyTagsOkDefaultR extends ApiTrackedEvent {

    private TagsMessage data;

    public GetCompanyTagsOkDefaultR() {
        super(536870966, false);
    }

    @Override
    public GetCompanyTagsRequest getRequest() {
        if (request != null && (request instanceof GetCompanyTagsRequest)) {
            return (GetCompanyTagsRequest)request;
        }

        return null;
    }

    public GetCompanyTagsOkDefaultR(DataBuffer buffer) throws Exception {
        super(536870966, buffer, false);
        // readData runs only on this path; the no-argument constructor leaves data null until
        // setData is called.
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        // A null TagsMessage writes no "data" key at all rather than an empty map.
        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            data = new TagsMessage(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(TagsMessage data) { this.data = data; }

    public TagsMessage getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_COMPANY_TAGS_OK_DEFAULT_R";
    }
}
