/*
 * Links a completion event to its GetTrackerLocation request, returning it from a narrowed
 * getRequest, and names the event with a fixed string.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class GetTrackerLocationFuture extends ApiEvent {

    @Override
    public GetTrackerLocation getRequest() {
        // If request2 is null or of any other request type, null is returned instead of a cast
        // failure.
        if ((request2 != null) && (request2 instanceof GetTrackerLocation)) {
            return (GetTrackerLocation) request2;
        } else {
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "GET_TRACKER_LOCATION_F";
    }
}
