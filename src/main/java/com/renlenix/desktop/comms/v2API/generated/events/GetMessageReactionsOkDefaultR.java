package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageReactions;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/** The server's answer to a reactions request: the message and who reacted how. */
public class GetMessageReactionsOkDefaultR extends ApiTrackedEvent {

    private MessageReactions data;

    public GetMessageReactionsOkDefaultR() {
        super(536871316, false);
    }

    public GetMessageReactionsOkDefaultR(DataBuffer buffer) throws Exception {
        super(536871316, buffer, false);
        try {
            data = new MessageReactions(buffer, "data", false);
        } catch (Exception e) {
            // missing or malformed data leaves the field null
        }
    }

    @Override
    public GetMessageReactionsRequest getRequest() {
        BaseEvent req = request;
        return req instanceof GetMessageReactionsRequest ? (GetMessageReactionsRequest) req : null;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public MessageReactions getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "GET_MESSAGE_REACTIONS_OK_DEFAULT_R";
    }
}
