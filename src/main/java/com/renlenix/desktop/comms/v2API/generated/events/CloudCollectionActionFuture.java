/*
 * Links a completion event to its CloudCollectionAction request, returning it from a narrowed
 * getRequest and naming the event with a fixed string.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class CloudCollectionActionFuture extends ApiEvent {

    @Override
    public CloudCollectionAction getRequest() {
        // If request2 is null or any other request type, null is returned, so no
        // ClassCastException can occur here.
        if ((request2 != null) && (request2 instanceof CloudCollectionAction)) {
            return (CloudCollectionAction) request2;
        } else {
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "CLOUD_COLLECTION_ACTION_F";
    }
}
