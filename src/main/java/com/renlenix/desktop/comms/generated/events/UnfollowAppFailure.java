package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Has no id, body or write override; all its state lives in EventWithRequest.
 */
public class UnfollowAppFailure extends EventWithRequest {
	// Failure has no elements

	// Empty constructor for failure events
	public UnfollowAppFailure() {
		super();
	}

	/**
	 * Gets a string naming this event.
	 */
	@Override
	public String getEventName() {
		return "UNFOLLOW_APP_F";
	}
}
