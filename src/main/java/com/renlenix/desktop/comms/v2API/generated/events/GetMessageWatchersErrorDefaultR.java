package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Error event for a GetMessageWatchers request, holding an ErrorResponse under "data".
 */
@SuppressWarnings("unused")
public class GetMessageWatchersErrorDefaultR extends ApiTrackedEvent {

    public GetMessageWatchersErrorDefaultR() {
        super(536871320, false);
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

    public GetMessageWatchersErrorDefaultR(DataBuffer source) throws Exception {
        super(536871320, source, false);

        try {
            data = new ErrorResponse(source, "data", false);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(ErrorResponse data) {
        this.data = data;
    }

    public ErrorResponse getData() {
        return this.data;
    }

    private ErrorResponse data;

    @Override
    public String getEventName() {
        return "GET_MESSAGE_WATCHERS_ERROR_DEFAULT_R";
    }
}
