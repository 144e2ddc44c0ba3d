package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.PhoneCallEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CallRingOkDefaultR extends ApiTrackedEvent{
    private PhoneCallEvent data;

    public CallRingOkDefaultR() {
        // The buffer constructor passes the same event id; keep both in step. true pairs with the
        // writeSessionId call in write.
        super(536871235, true);
    }

    @Override
    public CallRingRequest getRequest() {
        // Returns null when no request is attached or it is of another type.
        if (request == null || !(request instanceof CallRingRequest))
            return null;
        return (CallRingRequest) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeSessionId(buffer);
        // A null data leaves the map out, so a round trip keeps data null.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CallRingOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536871235, buffer, true);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {
        try {
            data = new PhoneCallEvent(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    public void setData(PhoneCallEvent data) {
        this.data = data;
    }

    public PhoneCallEvent getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "CALL_RING_OK_DEFAULT_R";
    }
}
