package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Error response to UpdateStatus event.
 */
public class UpdateStatusFailure extends EventWithRequest {

	/**
	 * Failure counterpart of UPDATE_STATUS_R; adds no fields to the base event.
	 */
	public UpdateStatusFailure(){
		super();
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "UPDATE_STATUS_F";
	}

}
