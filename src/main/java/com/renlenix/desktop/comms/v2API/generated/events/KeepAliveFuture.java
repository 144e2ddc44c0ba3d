/*
 * Gives back the request held in the inherited request2 field as a KeepAlive. It returns null when
 * none is held or it is another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class KeepAliveFuture extends ApiEvent {

    @Override
    public KeepAlive getRequest() {
        if (request2 != null && request2 instanceof KeepAlive) {
            return (KeepAlive) request2;
        }

        return null;
    }

    @Override
    public String getEventName() {
        return "KEEP_ALIVE_F";
    }

}
