/*
 * Event tied to a DeleteMessageRequest that carries an optional DatacenterRouting. write places
 * the inherited header, then the routing as a map under "data". The buffer constructor lets the
 * superclass consume its part before read restores the routing from "data". getRequest returns the
 * originating request or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class DeleteMessage2RedirectDefaultR extends ApiTrackedEvent {

    private DatacenterRouting data;

    public DeleteMessage2RedirectDefaultR() {
        // Same number as the buffer constructor; change both together.
        super(536936497, false);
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
        // When the routing is unset, the "data" key is omitted and only the header is flushed.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public DeleteMessage2RedirectDefaultR(DataBuffer buffer) throws Exception {
        super(536936497, buffer, false);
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
        return "DELETE_MESSAGE_2_REDIRECT_DEFAULT_R";
    }
}
