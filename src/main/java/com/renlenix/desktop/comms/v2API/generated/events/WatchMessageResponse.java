/*
 * Response for a WatchMessageRequest. getRequest narrows the inherited request2 to that type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class WatchMessageResponse extends ApiEvent  {
	@Override
	public WatchMessageRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// Returns null unless request2 is a WatchMessageRequest.
		if((ce == null) || !(ce instanceof WatchMessageRequest))
			return null;
		return (WatchMessageRequest) ce;
	}
	@Override
	public String getEventName() {
		return "WATCH_MESSAGE_F";
	}
}
