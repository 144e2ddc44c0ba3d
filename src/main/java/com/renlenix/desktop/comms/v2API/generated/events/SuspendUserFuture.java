/*
 * Attaches a SuspendUserRequest to its response event and returns it through a narrowed
 * getRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Future for SuspendUserRequest command
 */
public class SuspendUserFuture extends ApiEvent {

	public SuspendUserFuture() {
		super();
	}

	@Override
	public SuspendUserRequest getRequest() {
		// Gives null when request2 is any other request type.
		if (request2 != null && request2 instanceof SuspendUserRequest)
			return (SuspendUserRequest) request2;
		return null;
	}

	@Override
	public String getEventName() {
		return "SUSPEND_USER_F";
	}
}
