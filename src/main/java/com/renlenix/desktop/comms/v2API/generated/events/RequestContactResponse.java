/*
 * Response for a RequestContactRequest. getRequest returns the inherited request2 cast to that
 * type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RequestContactResponse extends ApiEvent  {
	@Override
	public RequestContactRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// Returns null when no request is stored or its type differs.
		if((ce == null) || !(ce instanceof RequestContactRequest))
			return null;
		return (RequestContactRequest) ce;
	}
	@Override
	public String getEventName() {
		return "REQUEST_CONTACT_F";
	}
}
