/*
 * Response type paired with CallUpdateStatusRequest. getRequest hands back the stored request2
 * only when it is that request type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class CallUpdateStatusResponse extends ApiEvent  {
	@Override
	public CallUpdateStatusRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// A missing request or any other event type yields null.
		if((ce == null) || !(ce instanceof CallUpdateStatusRequest))
			return null;
		return (CallUpdateStatusRequest) ce;
	}
	@Override
	public String getEventName() {
		return "CALL_UPDATE_STATUS_F";
	}
}
