package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Error response to VoteSbCode event.
 */
public class VoteSbCodeFailure extends EventWithRequest {

	public VoteSbCodeFailure(){
		super();
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		// Failure counterpart of VOTE_SB_CODE_R; adds no fields of its own.
		return "VOTE_SB_CODE_F";
	}

}
