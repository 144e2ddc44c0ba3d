package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Adds no fields; only its event name sets it apart.
 */
public class GetSbUsersAroundFailure extends EventWithRequest {
    @Override
    public String getEventName() {
        return "GET_SB_USERS_AROUND_F";
    }
}
