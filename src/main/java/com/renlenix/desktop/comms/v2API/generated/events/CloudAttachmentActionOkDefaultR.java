/*
 * Event tied to a CloudAttachmentActionRequest that carries an optional Attachment payload. write
 * emits the inherited header and then the payload as a map keyed "data". The buffer constructor
 * runs the superclass first and then read rebuilds the Attachment from that same "data" key, so
 * the written and read forms match.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.Attachment;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CloudAttachmentActionOkDefaultR extends ApiTrackedEvent {

    private Attachment data;

    public CloudAttachmentActionOkDefaultR() {
        // Keep this number equal to the one in the buffer constructor.
        super(536870948, false);
    }

    @Override
    public CloudAttachmentActionRequest getRequest() {
        BaseEvent req = request;
        // Yields null when no request is attached or it has another type, so callers must check
        // before use.
        if (req != null && req instanceof CloudAttachmentActionRequest)
            return (CloudAttachmentActionRequest) req;
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CloudAttachmentActionOkDefaultR(DataBuffer buffer) throws Exception {
        super(536870948, buffer, false);
        read(buffer);
    }

    private void read(DataBuffer buffer) throws Exception {
        try {
            data = new Attachment(buffer, "data", false);
        } catch (Exception e) {
            // missing or malformed data leaves the field null
        }
    }

    public void setData(Attachment data) {
        this.data = data;
    }

    public Attachment getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "CLOUD_ATTACHMENT_ACTION_OK_DEFAULT_R";
    }
}
