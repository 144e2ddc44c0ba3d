package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Failure event for the account registration request
 */
public class RegisterAccountV3Failure extends EventWithRequest {
/* Event info */
	@Override
	public String getEventName() {
		// This class declares no fields; the returned name alone identifies this failure.
		return "REGISTER_ACCOUNT_V3_F";
	}

}
