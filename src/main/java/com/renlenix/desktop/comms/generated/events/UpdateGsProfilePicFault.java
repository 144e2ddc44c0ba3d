/*
 * Fault event whose only own behavior is returning the name UPDATE_GS_PROFILE_PIC_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class UpdateGsProfilePicFault extends EventWithRequest {

	@Override
	public String getEventName() {
		return "UPDATE_GS_PROFILE_PIC_F";
	}

}
