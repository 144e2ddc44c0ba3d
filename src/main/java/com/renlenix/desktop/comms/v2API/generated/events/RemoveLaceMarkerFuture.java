/*
 * Links a completion event to its RemoveLaceMarker request, returning it from a narrowed
 * getRequest and naming the event with a fixed string.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class RemoveLaceMarkerFuture extends ApiEvent {

    @Override
    public RemoveLaceMarker getRequest() {
        // If request2 is null or of any other type, the result is null, not a cast failure.
        if ((request2 != null) && (request2 instanceof RemoveLaceMarker)) {
            return (RemoveLaceMarker) request2;
        } else {
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "REMOVE_LACE_MARKER_F";
    }
}
