/*
 * Response event with no fields of its own. It writes and reads only what the FlaggedEvent base
 * handles, and both constructors pass the same fixed code and a true flag.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to GetAccountInvitation event.
 */
public class GetAccountInvitationResponse extends FlaggedEvent {

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		// Base fields are written first, and the result of flush is what callers get back.
		super.write(buffer);
		return buffer.flush();
	}

	public GetAccountInvitationResponse(){
		super(285212858, true);
	}

	public GetAccountInvitationResponse(final DataBuffer obf) throws Exception{
		super(285212858, obf, true);
		readFields(obf);
	}

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "GET_ACCOUNT_INVITATION_R";
	}

}
