/*
 * A failure event with no fields of its own; only its event name sets it apart.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class UploadProfilePicFailedEvent extends EventWithRequest {

	public UploadProfilePicFailedEvent() {
	}

	@Override
	public String getEventName() {

		return "UPLOAD_PROFILE_PIC_F";

	}

}
