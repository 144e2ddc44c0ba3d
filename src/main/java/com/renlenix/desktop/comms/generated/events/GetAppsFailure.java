package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Adds no fields; only its event name sets it apart.
 */
public class GetAppsFailure extends EventWithRequest {
    @Override
    public String getEventName() {
        return "GET_APPS_F";
    }
}
