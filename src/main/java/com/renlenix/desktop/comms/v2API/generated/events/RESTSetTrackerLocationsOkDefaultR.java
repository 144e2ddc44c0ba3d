/*
 * Represents a success response to a RestSetTrackerLocationsRequest whose payload is a BatchResult
 * under "data". Outgoing instances get the result through setData and are serialized by write.
 * Parsed instances pass the buffer to the base constructor before readFields tries to build the
 * BatchResult, which stays null if that throws.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.BatchResult;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTSetTrackerLocationsOkDefaultR extends ApiTrackedEvent {

    public RESTSetTrackerLocationsOkDefaultR() {
        super(536871295, false);
        // Applied after super so it overrides the base value; the parsing constructor repeats it.
        flagged = true;
    }

    @Override
    public RestSetTrackerLocationsRequest getRequest() {
        // Returns the request typed as RestSetTrackerLocationsRequest, or null when absent or of
        // another type.
        if (request != null && request instanceof RestSetTrackerLocationsRequest) {
            return (RestSetTrackerLocationsRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // Skips the "data" entry entirely when no BatchResult is set.
        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public RESTSetTrackerLocationsOkDefaultR(DataBuffer source) throws Exception {
        super(536871295, source, false);
        flagged = true;

        readFields(source);
    }

    private void readFields(final DataBuffer source) throws Exception {
        try {
            data = new BatchResult(source, "data", false);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(BatchResult data) {
        this.data = data;
    }

    public BatchResult getData() {
        return this.data;
    }

    private BatchResult data;

    @Override
    public String getEventName() {
        return "REST_SET_TRACKER_LOCATIONS_OK_DEFAULT_R";
    }
}
