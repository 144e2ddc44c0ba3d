package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetMessageErrorDefaultR extends ApiTrackedEvent{
    private ErrorResponse data;

    public GetMessageErrorDefaultR() {
        // The buffer constructor passes the same event id; keep both in step. false pairs with the
        // writeHeader call in write.
        super(536870970, false);
    }

    @Override
    public MessageResponse getRequest() {
        // Returns null when no request is attached or it is of another type.
        if (request == null || !(request instanceof MessageResponse))
            return null;
        return (MessageResponse) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // A null data leaves the map out, so a round trip keeps data null.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public GetMessageErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(536870970, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {
        try {
            data = new ErrorResponse(buffer, "data", false);
        } catch (Exception e) {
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
        return "GET_MESSAGE_ERROR_DEFAULT_R";
    }
}
