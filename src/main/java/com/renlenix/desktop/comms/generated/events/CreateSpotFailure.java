/*
 * Event with no fields of its own; it overrides only getEventName, returning "CREATE_SPOT_F".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class CreateSpotFailure extends EventWithRequest {
	
	public CreateSpotFailure() {
	}
	
	@Override
	public String getEventName() {
		return "CREATE_SPOT_F";
	}
}
