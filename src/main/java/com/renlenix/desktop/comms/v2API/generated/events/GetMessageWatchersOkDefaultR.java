package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageWatchers;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Success event for a GetMessageWatchers request: the message and the users who follow it under "data".
 */
@SuppressWarnings("unused")
public class GetMessageWatchersOkDefaultR extends ApiTrackedEvent {

    public GetMessageWatchersOkDefaultR() {
        super(536871319, false);
    }

    @Override
    public GetMessageWatchers getRequest() {
        if (request != null && request instanceof GetMessageWatchers) {
            return (GetMessageWatchers) request;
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

    public GetMessageWatchersOkDefaultR(DataBuffer source) throws Exception {
        super(536871319, source, false);

        try {
            data = new MessageWatchers(source, "data", false);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(MessageWatchers data) {
        this.data = data;
    }

    public MessageWatchers getData() {
        return this.data;
    }

    private MessageWatchers data;

    @Override
    public String getEventName() {
        return "GET_MESSAGE_WATCHERS_OK_DEFAULT_R";
    }
}
