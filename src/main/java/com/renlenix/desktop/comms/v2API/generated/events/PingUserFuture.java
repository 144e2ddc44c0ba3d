/*
 * Links a completion event to its PingUser request, returning it from a narrowed getRequest, along
 * with a fixed event name.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class PingUserFuture extends ApiEvent {

    @Override
    public PingUser getRequest() {
        // If request2 is null or any other request type, null is returned.
        if ((request2 != null) && (request2 instanceof PingUser)) {
            return (PingUser) request2;
        } else {
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "PING_USER_F";
    }
}
