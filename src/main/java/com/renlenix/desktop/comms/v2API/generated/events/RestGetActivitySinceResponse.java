/*
 * Response for a RestGetActivitySinceRequest. getRequest hands back request2 after checking that
 * it has that type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestGetActivitySinceResponse extends ApiEvent  {
	@Override
	public RestGetActivitySinceRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// An absent request or one of any other class gives null.
		if((ce == null) || !(ce instanceof RestGetActivitySinceRequest))
			return null;
		return (RestGetActivitySinceRequest) ce;
	}
	@Override
	public String getEventName() {
		return "REST_GET_ACTIVITY_SINCE_F";
	}
}
