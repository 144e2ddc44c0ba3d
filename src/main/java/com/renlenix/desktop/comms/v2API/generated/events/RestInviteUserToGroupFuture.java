/*
 * A future event pairing with RestInviteUserToGroup: getRequest returns request2 narrowed to that
 * class, or null when it is absent or of a different type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class RestInviteUserToGroupFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public RestInviteUserToGroup getRequest() {
        if(request2 != null && request2 instanceof RestInviteUserToGroup){
            return (RestInviteUserToGroup)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "REST_INVITE_USER_TO_GROUP_F";
    }
}
