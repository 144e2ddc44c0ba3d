package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageReactions;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Success event for a GetMessageReactionsRequest: the message and its users' reactions under "data".
 */
@SuppressWarnings("unused")
public class GetMessageReactionsOkDefaultR extends ApiTrackedEvent {

    public GetMessageReactionsOkDefaultR() {
        super(536871316, false);
    }

    @Override
    public GetMessageReactionsRequest getRequest() {
        if (request != null && request instanceof GetMessageReactionsRequest) {
            return (GetMessageReactionsRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        writeHeader(sink);

        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public GetMessageReactionsOkDefaultR(DataBuffer source) throws Exception {
        super(536871316, source, false);

        try {
            data = new MessageReactions(source, "data", true);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(MessageReactions data) {
        this.data = data;
    }

    public MessageReactions getData() {
        return this.data;
    }

    private MessageReactions data;

    @Override
    public String getEventName() {
        return "GET_MESSAGE_REACTIONS_OK_DEFAULT_R";
    }
}
