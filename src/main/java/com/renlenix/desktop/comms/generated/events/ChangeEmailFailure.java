/*
 * Failure event that only gives its own wire name over EventWithRequest.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class ChangeEmailFailure extends EventWithRequest {

	@Override
	public String getEventName() {
		return "CHANGE_EMAIL_F";
	}

}
