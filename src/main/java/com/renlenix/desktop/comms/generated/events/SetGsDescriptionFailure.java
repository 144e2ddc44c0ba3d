/*
 * A failure event that adds only its name to EventWithRequest.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class SetGsDescriptionFailure extends EventWithRequest {


    @Override
    public String getEventName() {
        return "SET_GS_DESCRIPTION_F";
    }
}
