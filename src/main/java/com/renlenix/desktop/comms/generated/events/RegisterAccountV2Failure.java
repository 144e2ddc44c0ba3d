package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Has no id, body or write override; all its state lives in EventWithRequest.
 */
public class RegisterAccountV2Failure extends EventWithRequest {
	// Failure has no elements

	// Empty constructor for failure events
	public RegisterAccountV2Failure() {
		super();
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "REGISTER_ACCOUNT_V2_F";
	}
}
