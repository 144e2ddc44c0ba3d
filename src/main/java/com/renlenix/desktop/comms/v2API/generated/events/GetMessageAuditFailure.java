package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetMessageAuditFailure extends ApiEvent {

	@Override
	public MessageAuditResponse getRequest() {
		
		// Yields the originating request only when it is a MessageAuditResponse; otherwise null.
		if (this.request2 != null && this.request2 instanceof MessageAuditResponse) {
			return (MessageAuditResponse)this.request2;
		}
		
		return null;
	}

	@Override
	public String getEventName() {
		return "GET_MESSAGE_AUDIT_F";
	}

}
