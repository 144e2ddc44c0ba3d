package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Has no event id or body, only EventWithRequest state and the name below.
 */
public class SendMessagesToUserFailure extends EventWithRequest {
	// Failure has no elements

	// Empty constructor for failure events
	public SendMessagesToUserFailure() {
		super();
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "SEND_MESSAGES_TO_USER_F";
	}
}
