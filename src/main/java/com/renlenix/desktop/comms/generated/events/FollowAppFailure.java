/*
 * Subclass of EventWithRequest with no fields of its own; it only supplies the name FOLLOW_APP_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class FollowAppFailure extends EventWithRequest {

	public FollowAppFailure() {
		super();
	}

	@Override
	public String getEventName() {
		return "FOLLOW_APP_F";
	}

}
