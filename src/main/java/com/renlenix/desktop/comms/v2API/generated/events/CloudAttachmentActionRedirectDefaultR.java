/*
 * Event tied to a CloudAttachmentActionRequest whose optional payload is a DatacenterRouting.
 * Serialisation writes the inherited header, then the routing as a map under "data".
 * Deserialisation hands the buffer to the superclass and then reads the routing back from the
 * "data" key. getRequest narrows the inherited request.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CloudAttachmentActionRedirectDefaultR extends ApiTrackedEvent {

    private DatacenterRouting data;

    public CloudAttachmentActionRedirectDefaultR() {
        // Same number as in the buffer constructor; both must change in step.
        super(536936485, false);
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
        // A null payload leaves the "data" key out entirely, so the reader sees only the header.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CloudAttachmentActionRedirectDefaultR(DataBuffer buffer) throws Exception {
        super(536936485, buffer, false);
        read(buffer);
    }

    private void read(DataBuffer buffer) throws Exception {
        try {
            data = new DatacenterRouting(buffer, "data", false);
        } catch (Exception e) {
            // missing or malformed data leaves the field null
        }
    }

    public void setData(DatacenterRouting data) {
        this.data = data;
    }

    public DatacenterRouting getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "CLOUD_ATTACHMENT_ACTION_REDIRECT_DEFAULT_R";
    }
}
