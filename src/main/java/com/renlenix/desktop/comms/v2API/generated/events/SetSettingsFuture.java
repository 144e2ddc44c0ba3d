/*
 * Links a completion event to its SetSettings request, returning it from a narrowed getRequest,
 * with a fixed event name.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class SetSettingsFuture extends ApiEvent {

    @Override
    public SetSettings getRequest() {
        // If request2 is null or of any other request type, null is returned.
        if ((request2 != null) && (request2 instanceof SetSettings)) {
            return (SetSettings) request2;
        } else {
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "SET_SETTINGS_F";
    }
}
