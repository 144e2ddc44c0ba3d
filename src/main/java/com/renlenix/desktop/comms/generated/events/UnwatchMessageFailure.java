package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Failure event for the unwatch message request
 */
public class UnwatchMessageFailure extends EventWithRequest {
/* Event info */
	@Override
	public String getEventName() {
		return "UNWATCH_MESSAGE_F";
	}

}
