/*
 * Typed view of the inherited request2 as a RestCreateGroupRequest. getRequest yields null when it
 * is unset or holds another type. getEventName reports REST_CREATE_GROUP_F.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestCreateGroupFuture extends ApiEvent {
    @Override
    public RestCreateGroupRequest getRequest() {
        if ( request2 != null && request2 instanceof RestCreateGroupRequest ) {
            return ((RestCreateGroupRequest)request2);
        } else {
            return null;
        }
    }


    @Override
    public String getEventName() {
        return "REST_CREATE_GROUP_F";
    }
}
