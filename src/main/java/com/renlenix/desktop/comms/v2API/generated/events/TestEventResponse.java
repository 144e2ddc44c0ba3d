/*
 * Response for a TestEventRequest. getRequest exposes request2 only when it matches that type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class TestEventResponse extends ApiEvent  {
	@Override
	public TestEventRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// Mismatched or missing requests yield null.
		if((ce == null) || !(ce instanceof TestEventRequest))
			return null;
		return (TestEventRequest) ce;
	}
	@Override
	public String getEventName() {
		return "TEST_EVENT_F";
	}
}
