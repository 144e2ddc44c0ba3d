/*
 * Event tied to a CreateMeetWebRoomRequest that carries an optional ErrorResponse. write outputs
 * the inherited header and then the payload as a map under "data". Building from a buffer runs the
 * superclass first and then read rebuilds the ErrorResponse from the "data" key. getRequest
 * narrows the stored request or returns null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CreateMeetWebRoomErrorDefaultR extends ApiTrackedEvent {

    private ErrorResponse data;

    public CreateMeetWebRoomErrorDefaultR() {
        // Same number as the buffer constructor; both must change together.
        super(536871251, false);
    }

    @Override
    public CreateMeetWebRoomRequest getRequest() {
        BaseEvent req = request;
        if (req != null && req instanceof CreateMeetWebRoomRequest)
            return (CreateMeetWebRoomRequest) req;
        return null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // A null payload means only the header is written.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CreateMeetWebRoomErrorDefaultR(DataBuffer buffer) throws Exception {
        super(536871251, buffer, false);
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
        return "CREATE_MEET_WEB_ROOM_ERROR_DEFAULT_R";
    }
}
