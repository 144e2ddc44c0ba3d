/*
 * Represents a redirect response to a ReadCloudRequest carrying a DatacenterRouting under "data".
 * Outgoing instances are filled via setData. write emits the header, then the routing, then
 * flushes. Parsing gives the buffer to the base constructor before readFields attempts the
 * routing, which stays null on failure.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class ReadCloudRedirectDefaultR extends ApiTrackedEvent {

    public ReadCloudRedirectDefaultR() {
        // Same id in both constructors; flagged is never set here, so it keeps the base value.
        super(536936545, false);
    }

    @Override
    public ReadCloudRequest getRequest() {
        // Returns null unless the stored request is a ReadCloudRequest.
        if (request != null && request instanceof ReadCloudRequest) {
            return (ReadCloudRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // The header goes out even when the routing is null, and the routing follows it when
        // present.
        writeHeader(sink);

        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public ReadCloudRedirectDefaultR(DataBuffer source) throws Exception {
        super(536936545, source, false);

        readFields(source);
    }

    private void readFields(final DataBuffer source) throws Exception {
        try {
            data = new DatacenterRouting(source, "data", false);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(DatacenterRouting data) {
        this.data = data;
    }

    public DatacenterRouting getData() {
        return this.data;
    }

    private DatacenterRouting data;

    @Override
    public String getEventName() {
        return "READ_CLOUD_REDIRECT_DEFAULT_R";
    }
}
