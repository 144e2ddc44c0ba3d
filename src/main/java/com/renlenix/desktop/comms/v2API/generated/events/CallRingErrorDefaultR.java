package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Error reply to a CallRingRequest (event 536871236, between the ring request and its ok reply):
 * the error under "data".
 */
public class CallRingErrorDefaultR extends ApiTrackedEvent {
    private ErrorResponse data;

    public CallRingErrorDefaultR() {
        super(536871236, true);
    }

    @Override
    public CallRingRequest getRequest() {
        if (request == null || !(request instanceof CallRingRequest))
            return null;
        return (CallRingRequest) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CallRingErrorDefaultR(final DataBuffer buffer) throws Exception {
        super(536871236, buffer, true);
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
        return "CALL_RING_ERROR_DEFAULT_R";
    }
}
