package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class CheckOnIxnoLinRedirectDefaultR extends ApiTrackedEvent{
    private DatacenterRouting data;

    public CheckOnIxnoLinRedirectDefaultR() {
        // The buffer constructor passes the same event id; keep both in step. false pairs with the
        // writeHeader call in write.
        super(536936482, false);
    }

    @Override
    public CheckOnIxnoLin getRequest() {
        // Returns null when no request is attached or it is of another type.
        if (request == null || !(request instanceof CheckOnIxnoLin))
            return null;
        return (CheckOnIxnoLin) request;
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        // A null data leaves the map out, so a round trip keeps data null.
        if (data != null)
            buffer.putMap("data", data.toMap());
        return buffer.flush();
    }

    public CheckOnIxnoLinRedirectDefaultR(final DataBuffer buffer) throws Exception {
        super(536936482, buffer, false);
        readData(buffer);
    }

    private void readData(final DataBuffer buffer) throws Exception {
        try {
            data = new DatacenterRouting(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    public void setData(DatacenterRouting data) {
        this.data = data;
    }

    public DatacenterRouting getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "CHECK_ON_IM_BOX_REDIRECT_DEFAULT_R";
    }
}
