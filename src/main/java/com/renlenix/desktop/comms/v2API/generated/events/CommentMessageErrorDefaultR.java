/*
 * Event tied to a CommentMessageEvent that carries an optional ErrorResponse. write emits the
 * inherited header and then the payload as a map under "data". The buffer constructor runs the
 * superclass on the buffer before read rebuilds the payload from the same key. getRequest narrows
 * the stored request to CommentMessageEvent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CommentMessageErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public CommentMessageErrorDefaultR() {
        // Same number as the buffer constructor; change both together.
        super(536870952, false);
    }

    @Override
    public CommentMessageEvent getRequest() {
        BaseEvent req = request;
        if (req != null && req instanceof CommentMessageEvent)
            return (CommentMessageEvent) req;
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // When no payload is set, the header alone is written before flush.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CommentMessageErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536870952, buffer, false);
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
        return "COMMENT_MESSAGE_ERROR_DEFAULT_R";
    }
}
