/*
 * Failure event whose getRequest narrows the stored request2 to a ResolveNotificationRequest. It
 * returns null when request2 is absent or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class ResolveNotificationFailure extends ApiEvent {

	@Override
	public ResolveNotificationRequest getRequest() {
		
		if (this.request2 != null && this.request2 instanceof ResolveNotificationRequest) {
			return (ResolveNotificationRequest)this.request2;
		}
		
		return null;
	}

	@Override
	public String getEventName() {
		return "RESOLVE_NOTIFICATION_F";
	}

}
