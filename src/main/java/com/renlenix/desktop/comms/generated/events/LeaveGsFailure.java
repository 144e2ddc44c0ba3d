package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Failure event for the leave group request
 */
public class LeaveGsFailure extends EventWithRequest {
/* Event info */
	@Override
	public String getEventName() {
		// This class declares no fields; the returned name alone identifies this failure.
		return "LEAVE_GS_F";
	}

}
