package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageWrapper;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/** The server's answer to a like or dislike: the message with its reactions now. */
public class LikeMessageOkDefaultR extends ApiTrackedEvent {

    private MessageWrapper data;

    public LikeMessageOkDefaultR() {
        super(536870984, false);
    }

    public LikeMessageOkDefaultR(DataBuffer buffer) throws Exception {
        super(536870984, buffer, false);
        try {
            data = new MessageWrapper(buffer, "data", false);
        } catch (Exception e) {
            // missing or malformed data leaves the field null
        }
    }

    @Override
    public LikeMessageRequest getRequest() {
        BaseEvent req = request;
        return req instanceof LikeMessageRequest ? (LikeMessageRequest) req : null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public MessageWrapper getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "LIKE_MESSAGE_OK_DEFAULT_R";
    }
}
