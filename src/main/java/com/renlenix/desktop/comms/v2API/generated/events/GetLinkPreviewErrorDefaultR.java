/*
 * Wraps an ErrorResponse for a GetLinkPreviewRequest: unlike the header-based events, write starts
 * with the session id and then appends the "data" map when an error is set, and the buffer
 * constructor decodes that map back through readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class GetLinkPreviewErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public GetLinkPreviewErrorDefaultR() {
        super(536871311, true);
    }

    @Override
    public GetLinkPreviewRequest getRequest() {
        if (request != null && (request instanceof GetLinkPreviewRequest)) {
            return (GetLinkPreviewRequest)request;
        }

        return null;
    }

    public GetLinkPreviewErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871311, buffer, true);
        readData(buffer);
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // The session id is written even when data is null, so an empty error still yields a
        // message.
        writeSessionId(buffer);

        if (data != null){
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    private void readData(DataBuffer buffer) throws Exception {
        try {
            // Failures building ErrorResponse are ignored, leaving data null.
            data = new ErrorResponse(buffer, "data", false);
        } catch (Exception ex){
            // Ignored
        }
    }

    public void setData(ErrorResponse data) { this.data = data; }

    public ErrorResponse getData() { return data; }

    @Override
    public String getEventName(){
        return "GET_LINK_PREVIEW_ERROR_DEFAULT_R";
    }
}
