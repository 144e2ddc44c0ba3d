/*
 * Response whose getRequest narrows request2 to a PasswordResetRequest. Its event name is
 * PASSWORD_RESET_2_F.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class PasswordReset2Response extends ApiEvent  {
	@Override
	public PasswordResetRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// Null is returned for a missing or different request type.
		if((ce == null) || !(ce instanceof PasswordResetRequest))
			return null;
		return (PasswordResetRequest) ce;
	}
	@Override
	public String getEventName() {
		return "PASSWORD_RESET_2_F";
	}
}
