/*
 * Failure event whose only behaviour of its own is to report the name REGISTER_ACCOUNT_F; the rest
 * comes from EventWithRequest.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class RegisterAccountFailure extends  EventWithRequest {
	
	
	@Override
	public String getEventName() {
		
		return "REGISTER_ACCOUNT_F";
}
}
