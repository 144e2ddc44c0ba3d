/*
 * Gives back the request held in the inherited request2 field as a GetSettings. It returns null
 * when none is held or it is another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetSettingsFuture extends ApiEvent {

    @Override
    public GetSettings getRequest() {
        if (request2 != null && request2 instanceof GetSettings) {
            return (GetSettings) request2;
        }

        return null;
    }

    @Override
    public String getEventName() {
        return "GET_SETTINGS_F";
    }

}
