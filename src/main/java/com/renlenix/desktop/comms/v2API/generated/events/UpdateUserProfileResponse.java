/*
 * Names the UPDATE_USER_PROFILE_F reply and returns the UpdateUserProfile request it answers, or
 * null when request2 is unset or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class UpdateUserProfileResponse extends ApiEvent {

    @Override
    public UpdateUserProfile getRequest() {
        if ((this.request2 != null) && (this.request2 instanceof UpdateUserProfile)) {
            return (UpdateUserProfile) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "UPDATE_USER_PROFILE_F";
    }
}
