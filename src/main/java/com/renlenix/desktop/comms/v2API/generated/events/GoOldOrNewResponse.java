/*
 * Response for a GoOldOrNewRequest. getRequest exposes request2 only when it has that type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GoOldOrNewResponse extends ApiEvent  {
	@Override
	public GoOldOrNewRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// Any other case returns null instead of casting.
		if((ce == null) || !(ce instanceof GoOldOrNewRequest))
			return null;
		return (GoOldOrNewRequest) ce;
	}
	@Override
	public String getEventName() {
		return "GO_OLD_OR_NEW_F";
	}
}
