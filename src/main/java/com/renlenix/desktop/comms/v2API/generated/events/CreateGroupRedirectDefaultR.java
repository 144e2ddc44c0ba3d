/*
 * Event tied to a CreateGroupRequest that carries an optional DatacenterRouting. write places the
 * inherited header, then the routing as a "data" map. The buffer constructor hands the buffer to
 * the superclass before read recovers the routing from "data". getRequest returns the originating
 * request or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CreateGroupRedirectDefaultR extends ApiTrackedEvent {

    private DatacenterRouting data;

    public CreateGroupRedirectDefaultR() {
        // Keep equal to the number in the buffer constructor.
        super(536936494, false);
    }

    @Override
    public CreateGroupRequest getRequest() {
        BaseEvent req = request;
        if (req != null && req instanceof CreateGroupRequest)
            return (CreateGroupRequest) req;
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // When the routing is unset, the "data" key is skipped and only the header is flushed.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CreateGroupRedirectDefaultR(DataBuffer buffer) throws Exception {
        super(536936494, buffer, false);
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
        return "CREATE_GROUP_REDIRECT_DEFAULT_R";
    }
}
