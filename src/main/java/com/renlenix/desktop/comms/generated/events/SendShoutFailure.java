/*
 * Failure event that only gives its own wire name over EventWithRequest.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class SendShoutFailure extends EventWithRequest {

	@Override
	public String getEventName() {
		return "SEND_SHOUT_F";
	}

}
