/*
 * Names the REMOVE_TRACKER_FROM_GROUP_F reply and returns the RemoveTrackerFromGroupEvent it
 * answers.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RemoveTrackerFromGroupResponse extends ApiEvent {

    @Override
    public RemoveTrackerFromGroupEvent getRequest() {
        // Returns null when request2 is absent or is not a RemoveTrackerFromGroupEvent.
        if ((this.request2 != null) && (this.request2 instanceof RemoveTrackerFromGroupEvent)) {
            return (RemoveTrackerFromGroupEvent) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "REMOVE_TRACKER_FROM_GROUP_F";
    }
}
