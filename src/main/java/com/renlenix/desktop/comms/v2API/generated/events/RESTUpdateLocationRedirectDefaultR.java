/*
 * Represents a redirect response to a RestUpdateLocationRequest carrying a DatacenterRouting under
 * "data". Outgoing instances are filled with setData and written. Incoming ones are parsed from a
 * DataBuffer, where the base class takes the buffer first and readFields then attempts the
 * routing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTUpdateLocationRedirectDefaultR extends ApiTrackedEvent {

    public RESTUpdateLocationRedirectDefaultR() {
        super(536936835, false);
        // Assigned after super, replacing the base default; the parsing constructor does the same.
        flagged = true;
    }

    @Override
    public RestUpdateLocationRequest getRequest() {
        // Guards the cast so that a null or differently typed request returns null.
        if (request != null && request instanceof RestUpdateLocationRequest) {
            return (RestUpdateLocationRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // A null routing produces no "data" entry, only the flush.
        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public RESTUpdateLocationRedirectDefaultR(DataBuffer source) throws Exception {
        super(536936835, source, false);
        flagged = true;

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
        return "REST_UPDATE_LOCATION_REDIRECT_DEFAULT_R";
    }
}
