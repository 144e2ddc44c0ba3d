package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.PhoneCallEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CallUpdateStatusOkDefaultR extends ApiTrackedEvent{
    private PhoneCallEvent data;

    public CallUpdateStatusOkDefaultR() {
        // The buffer constructor passes the same event id; keep both in step. true pairs with the
        // writeSessionId call in write.
        super(536871238, true);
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

    public CallUpdateStatusOkDefaultR(final DataBuffer buffer) throws Exception {
        super(536871238, buffer, true);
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
        return "CALL_UPDATE_STATUS_OK_DEFAULT_R";
    }
}
