/*
 * Typed view of the inherited request2 as a MakeGroupAdminRequest. getRequest yields null when it
 * is unset or holds another type. getEventName reports MAKE_GROUP_ADMIN_F.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class MakeGroupAdminFuture extends ApiEvent {
    @Override
    public MakeGroupAdminRequest getRequest() {
        if ( request2 != null && request2 instanceof MakeGroupAdminRequest ) {
            return ((MakeGroupAdminRequest)request2);
        } else {
            return null;
        }
    }


    @Override
    public String getEventName() {
        return "MAKE_GROUP_ADMIN_F";
    }
}
