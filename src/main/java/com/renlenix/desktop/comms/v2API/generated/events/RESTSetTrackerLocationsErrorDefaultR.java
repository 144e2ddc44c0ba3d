/*
 * Represents an error response to a RestSetTrackerLocationsRequest, carrying an ErrorResponse
 * under "data". It is either built and filled through setData before write, or parsed from a
 * DataBuffer, with the base constructor reading first and readFields then loading the payload or
 * leaving it null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

@SuppressWarnings("unused")
public class RESTSetTrackerLocationsErrorDefaultR extends ApiTrackedEvent {

    public RESTSetTrackerLocationsErrorDefaultR() {
        super(536871296, false);
        // Same event id and flag in both constructors keep built and parsed instances consistent.
        flagged = true;
    }

    @Override
    public RestSetTrackerLocationsRequest getRequest() {
        // Casts only after confirming the type; anything else, including null, returns null.
        if (request != null && request instanceof RestSetTrackerLocationsRequest) {
            return (RestSetTrackerLocationsRequest) request;
        }
        return null;
    }

    @Override
    public int write(DataBuffer sink) throws Exception {
        // The ErrorResponse goes in as a map via toMap; a null one adds no "data" entry.
        if (data != null) {
            sink.putMap("data", data.toMap());
        }

        return sink.flush();
    }

    public RESTSetTrackerLocationsErrorDefaultR(DataBuffer source) throws Exception {
        super(536871296, source, false);
        flagged = true;

        readFields(source);
    }

    private void readFields(final DataBuffer source) throws Exception {
        try {
            data = new ErrorResponse(source, "data", false);
        } catch (Exception e) {
            // missing or unreadable data leaves the field null
        }
    }

    public void setData(ErrorResponse data) {
        this.data = data;
    }

    public ErrorResponse getData() {
        return this.data;
    }

    private ErrorResponse data;

    @Override
    public String getEventName() {
        return "REST_SET_TRACKER_LOCATIONS_ERROR_DEFAULT_R";
    }
}
