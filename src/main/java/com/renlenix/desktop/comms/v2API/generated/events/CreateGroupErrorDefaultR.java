/*
 * Event tied to a CreateGroupRequest that carries an optional ErrorResponse. write outputs the
 * inherited header and then, if present, the payload map under "data". The buffer constructor runs
 * the superclass on the buffer first, then read rebuilds the ErrorResponse from "data". getRequest
 * returns the request or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CreateGroupErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public CreateGroupErrorDefaultR() {
        // The buffer constructor uses the same number; change them together.
        super(536870958, false);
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
        // Without a payload, only the header is written.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CreateGroupErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536870958, buffer, false);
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
        return "CREATE_GROUP_ERROR_DEFAULT_R";
    }
}
