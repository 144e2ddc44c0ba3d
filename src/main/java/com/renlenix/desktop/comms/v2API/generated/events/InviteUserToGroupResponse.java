/*
 * Response event for a group invitation; getRequest hands back the originating
 * InviteUserToGroupRequest, or null if none or a different type is attached.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class InviteUserToGroupResponse extends ApiEvent {

    @Override
    public InviteUserToGroupRequest getRequest() {
        return (request2 != null && request2 instanceof InviteUserToGroupRequest) ? (InviteUserToGroupRequest) request2 : null;
    }

    @Override
    public String getEventName() {
        return "INVITE_USER_TO_GROUP_F";
    }
}
