/*
 * Event tied to a DeleteMessageRequest with no payload of its own. write sends only the inherited
 * header, and read adds nothing to what the superclass constructor takes from the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class DeleteMessage2OkDefaultR extends ApiTrackedEvent {


    public DeleteMessage2OkDefaultR() {
        // Keep equal to the number in the buffer constructor.
        super(536870960, false);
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
        return buffer.flush();
    }

    public DeleteMessage2OkDefaultR(DataBuffer buffer) throws Exception {
        super(536870960, buffer, false);
        read(buffer);
    }

    private void read(DataBuffer buffer) throws Exception {
    }

    @Override
    public String getEventName() {
        return "DELETE_MESSAGE_2_OK_DEFAULT_R";
    }
}
