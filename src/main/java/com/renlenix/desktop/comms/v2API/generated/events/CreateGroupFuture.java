/*
 * Typed view of the inherited request2 as a CreateGroupRequest. getRequest gives null when it is
 * unset or holds another request type. getEventName reports CREATE_GROUP_F.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class CreateGroupFuture extends ApiEvent {
    @Override
    public CreateGroupRequest getRequest() {
        if ( request2 != null && request2 instanceof CreateGroupRequest ) {
            return ((CreateGroupRequest)request2);
        } else {
            return null;
        }
    }


    @Override
    public String getEventName() {
        return "CREATE_GROUP_F";
    }
}
