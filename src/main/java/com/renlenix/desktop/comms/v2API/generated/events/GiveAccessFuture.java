/*
 * Typed view of the inherited request2 as a GiveAccessRequest. getRequest yields null when it is
 * unset or holds another type. getEventName reports GIVE_ACCESS_TO_LL_F.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GiveAccessFuture extends ApiEvent {
    @Override
    public GiveAccessRequest getRequest() {
        if ( request2 != null && request2 instanceof GiveAccessRequest ) {
            return ((GiveAccessRequest)request2);
        } else {
            return null;
        }
    }


    @Override
    public String getEventName() {
        return "GIVE_ACCESS_TO_LL_F";
    }
}
