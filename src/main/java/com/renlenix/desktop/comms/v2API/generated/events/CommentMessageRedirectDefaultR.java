/*
 * Event tied to a CommentMessageEvent that carries an optional DatacenterRouting. write places the
 * inherited header, then the routing as a "data" map. The buffer constructor passes the buffer to
 * the superclass and then read pulls the routing from "data". getRequest narrows the inherited
 * request or returns null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CommentMessageRedirectDefaultR extends ApiTrackedEvent {

    private DatacenterRouting data;

    public CommentMessageRedirectDefaultR() {
        // Keep in step with the number in the buffer constructor.
        super(536936488, false);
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
        // A null routing means the "data" key is omitted and only the header is flushed.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CommentMessageRedirectDefaultR(DataBuffer buffer) throws Exception {
        super(536936488, buffer, false);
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
        return "COMMENT_MESSAGE_REDIRECT_DEFAULT_R";
    }
}
