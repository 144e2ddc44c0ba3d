/*
 * Holds an ErrorResponse for a GetMentionablesRequest: the buffer constructor decodes it from the
 * "data" key, write emits the header then the error map, and getRequest yields the tracked request
 * cast to GetMentionablesRequest, or null for anything else.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class GetMentionablesErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public GetMentionablesErrorDefaultR() {
        super(536871257, false);
    }

    @Override
    public GetMentionablesRequest getRequest() {
        if (request != null && (request instanceof GetMentionablesRequest)) {
            return (GetMentionablesRequest)request;
        }

        return null;
    }

    public GetMentionablesErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871257, buffer, false);
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);

        // Null data writes the header alone.
        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            // Exceptions are caught and dropped here, so construction does not fail because of a
            // bad error payload; getData then returns null.
            data = new ErrorResponse(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(ErrorResponse data) { this.data = data; }

    public ErrorResponse getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_MENTIONABLES_ERROR_DEFAULT_R";
    }
}
