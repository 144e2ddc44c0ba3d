/*
 * Response event for a meeting ring acknowledgement; getRequest returns the attached
 * MeetAckRingRequest, or null when none is attached or it has another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class MeetAckRingResponse extends ApiEvent {

    @Override
    public MeetAckRingRequest getRequest() {
        return (request2 != null && request2 instanceof MeetAckRingRequest) ? (MeetAckRingRequest) request2 : null;
    }

    @Override
    public String getEventName() {
        return "MEET_ACK_RING_F";
    }
}
