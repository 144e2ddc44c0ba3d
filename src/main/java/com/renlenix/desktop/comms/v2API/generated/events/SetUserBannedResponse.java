/*
 * Names the SET_USER_BANNED_F reply and gives back the SetUserBannedEvent it answers.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class SetUserBannedResponse extends ApiEvent {

    @Override
    public SetUserBannedEvent getRequest() {
        // Returns null if request2 is missing or is not a SetUserBannedEvent.
        if ((this.request2 != null) && (this.request2 instanceof SetUserBannedEvent)) {
            return (SetUserBannedEvent) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "SET_USER_BANNED_F";
    }
}
