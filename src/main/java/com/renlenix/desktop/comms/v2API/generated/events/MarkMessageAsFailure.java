/*
 * Failure event whose getRequest narrows the stored request2 to a MarkMessageAsRequest. It returns
 * null when request2 is absent or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class MarkMessageAsFailure extends ApiEvent {

	@Override
	public MarkMessageAsRequest getRequest() {
		
		if (this.request2 != null && this.request2 instanceof MarkMessageAsRequest) {
			return (MarkMessageAsRequest)this.request2;
		}
		
		return null;
	}

	@Override
	public String getEventName() {
		return "MARK_MESSAGE_AS_F";
	}

}
