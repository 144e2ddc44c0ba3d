/*
 * Gives back the request held in the inherited request2 field as an UpdateGroupProfilePicRequest.
 * It returns null when no request is held or the request is of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class UpdateGroupProfilePicFuture extends ApiEvent {

    @Override
    public UpdateGroupProfilePicRequest getRequest() {
        if (request2 != null && request2 instanceof UpdateGroupProfilePicRequest) {
            return (UpdateGroupProfilePicRequest) request2;
        }

        return null;
    }

    @Override
    public String getEventName() {
        return "UPDATE_GROUP_PROFILE_PIC_F";
    }

}
