/*
 * Typed view of the inherited request2 as a CallRingRequest. getRequest returns it narrowed to
 * that type, or null when it is unset or holds another type. The event name is fixed as
 * CALL_RING_F.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class CallRingFuture extends ApiEvent {
    @Override
    public CallRingRequest getRequest() {
        if ( request2 != null && request2 instanceof CallRingRequest ) {
            return ((CallRingRequest)request2);
        } else {
            return null;
        }
    }


    @Override
    public String getEventName() {
        return "CALL_RING_F";
    }
}
