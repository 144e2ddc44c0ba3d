package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Failure event for the share picture request
 */
public class SharePictureFailure extends EventWithRequest {
/* Event info */
	@Override
	public String getEventName() {
		return "SHARE_PICTURE_F";
	}

}
