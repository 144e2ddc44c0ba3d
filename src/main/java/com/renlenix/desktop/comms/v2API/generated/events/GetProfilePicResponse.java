/*
 * Response tied to a GetProfilePicRequest. getRequest returns the inherited request2 cast to that
 * type when it matches.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetProfilePicResponse extends ApiEvent  {
	@Override
	public GetProfilePicRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// Null comes back for an absent or mismatched request.
		if((ce == null) || !(ce instanceof GetProfilePicRequest))
			return null;
		return (GetProfilePicRequest) ce;
	}
	@Override
	public String getEventName() {
		return "GET_PROFILE_PIC_F";
	}
}
