/*
 * Failure event for SbLikeRequest; it adds no fields and only names itself SB_LIKE_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * SbLikeRequest has failed.
 */
public class SbLikeFailure extends EventWithRequest {

	public SbLikeFailure(){
		super();
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "SB_LIKE_F";
	}

}
