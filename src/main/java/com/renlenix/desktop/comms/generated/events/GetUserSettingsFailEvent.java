/*
 * Adds only the event name GET_USER_SETTINGS_F to EventWithRequest and inherits every other
 * behavior.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetUserSettingsFailEvent extends EventWithRequest {
    @Override
    public String getEventName() {
        return "GET_USER_SETTINGS_F";
    }
}
