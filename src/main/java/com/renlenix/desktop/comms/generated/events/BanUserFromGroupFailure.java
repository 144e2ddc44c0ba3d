package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Ban user from group failed.
 */
public class BanUserFromGroupFailure extends EventWithRequest {

	public BanUserFromGroupFailure(){
		super();
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		// Failure counterpart of the ban request; adds no fields of its own.
		return "BAN_USER_FROM_GROUP_F";
	}

}
