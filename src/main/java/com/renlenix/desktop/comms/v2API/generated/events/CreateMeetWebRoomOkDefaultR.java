/*
 * Event tied to a CreateMeetWebRoomRequest whose optional payload is a UrlPinMessage. write emits
 * the header, then the message as a map keyed "data". The buffer constructor lets the superclass
 * read its part and then read restores the UrlPinMessage from "data". getRequest returns the
 * linked request or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.UrlPinMessage;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CreateMeetWebRoomOkDefaultR extends ApiTrackedEvent {

    private UrlPinMessage data;

    public CreateMeetWebRoomOkDefaultR() {
        // Must stay equal to the number in the buffer constructor.
        super(536871250, false);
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
        // Without a message, the "data" key is left out and only the header is flushed.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CreateMeetWebRoomOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871250, buffer, false);
        read(buffer);
    }

    private void read(DataBuffer buffer) throws Exception {
        try {
            data = new UrlPinMessage(buffer, "data", false);
        } catch (Exception e) {
            // missing or malformed data leaves the field null
        }
    }

    public void setData(UrlPinMessage data) {
        this.data = data;
    }

    public UrlPinMessage getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "CREATE_MEET_WEB_ROOM_OK_DEFAULT_R";
    }
}
