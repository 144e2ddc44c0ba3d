/*
 * Names the MEET_RING_COMMAND_F reply and exposes its originating MeetRingCommandEvent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class MeetRingCommandResponse extends ApiEvent {

    @Override
    public MeetRingCommandEvent getRequest() {
        // Returns null when request2 is empty or holds a different request class.
        if ((this.request2 != null) && (this.request2 instanceof MeetRingCommandEvent)) {
            return (MeetRingCommandEvent) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "MEET_RING_COMMAND_F";
    }
}
