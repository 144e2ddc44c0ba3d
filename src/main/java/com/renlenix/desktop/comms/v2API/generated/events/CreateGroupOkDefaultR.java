/*
 * Event tied to a CreateGroupRequest whose optional payload is a CreateGroupOkPayload. write emits
 * the header, then the payload as a map keyed "data". The buffer constructor lets the superclass
 * consume its part and then read restores the payload from "data". getRequest narrows the stored
 * request to CreateGroupRequest or yields null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.CreateGroupOkPayload;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CreateGroupOkDefaultR extends ApiTrackedEvent {

    private CreateGroupOkPayload data;

    public CreateGroupOkDefaultR() {
        // Must match the number passed by the buffer constructor.
        super(536870957, false);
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
        // A null payload is left out, so only the header reaches flush.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CreateGroupOkDefaultR(DataBuffer buffer) throws Exception {
        super(536870957, buffer, false);
        read(buffer);
    }

    private void read(DataBuffer buffer) throws Exception {
        try {
            data = new CreateGroupOkPayload(buffer, "data", false);
        } catch (Exception e) {
            // missing or malformed data leaves the field null
        }
    }

    public void setData(CreateGroupOkPayload data) {
        this.data = data;
    }

    public CreateGroupOkPayload getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "CREATE_GROUP_OK_DEFAULT_R";
    }
}
