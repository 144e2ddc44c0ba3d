/*
 * Represents a redirect response to a RestSetTrackerLocationsRequest carrying a DatacenterRouting
 * under "data". Write it after setData, or parse it from a DataBuffer. In parsing, the base
 * constructor consumes the buffer before readFields attempts the routing, and any exception there
 * leaves the routing null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTSetTrackerLocationsRedirectDefaultR extends ApiTrackedEvent {

    public RESTSetTrackerLocationsRedirectDefaultR() {
        super(536936832, false);
        // Both constructors share this event id and set the flag afterwards, overriding any base
        // default.
        flagged = true;
    }

    @Override
    public RestSetTrackerLocationsRequest getRequest() {
        // Null or non-matching request types fall through to a null result.
        if (request != null && request instanceof RestSetTrackerLocationsRequest) {
            return (RestSetTrackerLocationsRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // No routing means no "data" key; the return value comes straight from flush.
        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public RESTSetTrackerLocationsRedirectDefaultR(DataBuffer source) throws Exception {
        super(536936832, source, false);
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
        return "REST_SET_TRACKER_LOCATIONS_REDIRECT_DEFAULT_R";
    }
}
