package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CallUpdateStatusErrorDefaultR extends ApiTrackedEvent{
    private ErrorResponse data;

    public CallUpdateStatusErrorDefaultR() {
        // The buffer constructor passes the same event id; keep both in step. true pairs with the
        // writeSessionId call in write.
        super(536871239, true);
    }

    @Override
    public CallUpdateStatusRequest getRequest() {
        // Returns null when no request is attached or it is of another type.
        if (request == null || !(request instanceof CallUpdateStatusRequest))
            return null;
        return (CallUpdateStatusRequest) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        // A null data leaves the map out, so a round trip keeps data null.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CallUpdateStatusErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(536871239, buffer, true);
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
        return "CALL_UPDATE_STATUS_ERROR_DEFAULT_R";
    }
}
