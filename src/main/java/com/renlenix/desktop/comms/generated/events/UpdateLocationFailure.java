/*
 * Subclass of EventWithRequest with no fields of its own; it only supplies the name
 * UPDATE_LOCATION_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class UpdateLocationFailure extends EventWithRequest {

	public UpdateLocationFailure() {
		super();
	}

	@Override
	public String getEventName() {
		return "UPDATE_LOCATION_F";
	}

}
