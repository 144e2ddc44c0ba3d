package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Error event for a GetMessageReactionsRequest, holding an ErrorResponse under "data".
 */
@SuppressWarnings("unused")
public class GetMessageReactionsErrorDefaultR extends ApiTrackedEvent {

    public GetMessageReactionsErrorDefaultR() {
        super(536871317, false);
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

    public GetMessageReactionsErrorDefaultR(DataBuffer source) throws Exception {
        super(536871317, source, false);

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
        return "GET_MESSAGE_REACTIONS_ERROR_DEFAULT_R";
    }
}
