/*
 * Event tied to a CloudAttachmentActionRequest that carries an optional ErrorResponse payload.
 * write puts the inherited header first, then the payload as a map under "data". The buffer
 * constructor lets the superclass take its part of the buffer before read fills the payload from
 * the "data" entry.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CloudAttachmentActionErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public CloudAttachmentActionErrorDefaultR() {
        // The buffer constructor passes the same number, so both ways of building this event carry
        // one value. Change the two together.
        super(536870949, false);
    }

    @Override
    public CloudAttachmentActionRequest getRequest() {
        BaseEvent req = request;
        if (req != null && req instanceof CloudAttachmentActionRequest)
            return (CloudAttachmentActionRequest) req;
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // With no payload set, only the header is written, and flush's result is returned either
        // way.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CloudAttachmentActionErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536870949, buffer, false);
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
        return "CLOUD_ATTACHMENT_ACTION_ERROR_DEFAULT_R";
    }
}
