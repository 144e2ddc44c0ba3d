/*
 * Links a completion event to its RestPingUser request, returning it from a narrowed getRequest,
 * with a fixed event name.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class RestPingUserFuture extends ApiEvent {

    @Override
    public RestPingUser getRequest() {
        // If request2 is null or of another request type, null comes back.
        if ((request2 != null) && (request2 instanceof RestPingUser)) {
            return (RestPingUser) request2;
        } else {
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "REST_PING_USER_F";
    }
}
