/*
 * Links a completion event to its ActivateChannel request, exposing that request through a
 * narrowed getRequest and reporting a fixed event name.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class ActivateChannelFuture extends ApiEvent {

    @Override
    public ActivateChannel getRequest() {
        // If request2 is null or holds another request type, the result is null, not a cast
        // failure.
        if ((request2 != null) && (request2 instanceof ActivateChannel)) {
            return (ActivateChannel) request2;
        } else {
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "ACTIVATE_CHANNEL_F";
    }
}
