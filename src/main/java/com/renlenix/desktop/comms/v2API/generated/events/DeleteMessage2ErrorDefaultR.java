/*
 * Event tied to a DeleteMessageRequest that carries an optional ErrorResponse. write emits the
 * inherited header and then, if set, the payload as a "data" map. The buffer constructor passes
 * the buffer to the superclass before read rebuilds the ErrorResponse from "data". getRequest
 * narrows the stored request or yields null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class DeleteMessage2ErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public DeleteMessage2ErrorDefaultR() {
        // The buffer constructor uses this same number; keep them in step.
        super(536870961, false);
    }

    @Override
    public DeleteMessageRequest getRequest() {
        BaseEvent req = request;
        if (req != null && req instanceof DeleteMessageRequest)
            return (DeleteMessageRequest) req;
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // A null payload leaves only the header to be written.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public DeleteMessage2ErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536870961, buffer, false);
        read(buffer);
    }

    private void read(DataBuffer buffer) throws Exception {
        try {
            data = new ErrorResponse(buffer, "data", false);
        } catch (Exception e) {
            // missing or malformed data leaves the field null
        }
    }

    public void setData(ErrorResponse data) {
        this.data = data;
    }

    public ErrorResponse getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "DELETE_MESSAGE_2_ERROR_DEFAULT_R";
    }
}
