/*
 * Failure event whose only behaviour of its own is to report the name GET_ACCOUNT_INVITATION_F;
 * the rest comes from EventWithRequest.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetAccountInvitationFailure extends  EventWithRequest {
	
	
	@Override
	public String getEventName() {
		
		return "GET_ACCOUNT_INVITATION_F";
}
}
