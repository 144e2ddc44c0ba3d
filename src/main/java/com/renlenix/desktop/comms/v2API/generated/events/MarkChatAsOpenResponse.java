/*
 * Response for a MarkChatAsOpenRequest. getRequest narrows the inherited request2 field to that
 * class.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class MarkChatAsOpenResponse extends ApiEvent  {
	@Override
	public MarkChatAsOpenRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// Yields null when request2 is missing or of another class.
		if((ce == null) || !(ce instanceof MarkChatAsOpenRequest))
			return null;
		return (MarkChatAsOpenRequest) ce;
	}
	@Override
	public String getEventName() {
		return "MARK_CHAT_AS_OPEN_F";
	}
}
