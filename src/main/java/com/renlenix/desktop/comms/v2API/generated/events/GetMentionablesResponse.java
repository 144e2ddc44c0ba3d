/*
 * Response matched to a GetMentionablesRequest. getRequest casts the stored request2 only after an
 * instanceof check.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetMentionablesResponse extends ApiEvent  {
	@Override
	public GetMentionablesRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// Returns null when there is no request or it has a different type.
		if((ce == null) || !(ce instanceof GetMentionablesRequest))
			return null;
		return (GetMentionablesRequest) ce;
	}
	@Override
	public String getEventName() {
		return "GET_MENTIONABLES_F";
	}
}
