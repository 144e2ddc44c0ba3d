/*
 * Gives back the request held in the inherited request2 field as a FreeChannel. It returns null
 * when none is held or it is another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class FreeChannelFuture extends ApiEvent {

    @Override
    public FreeChannel getRequest() {
        if (request2 != null && request2 instanceof FreeChannel) {
            return (FreeChannel) request2;
        }

        return null;
    }

    @Override
    public String getEventName() {
        return "FREE_CHANNEL_F";
    }

}
