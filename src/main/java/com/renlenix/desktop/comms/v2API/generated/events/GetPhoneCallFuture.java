/*
 * Links a response event to its GetPhoneCallRequest through a getRequest override with a narrower
 * return type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Future for GetPhoneCallRequest command
 */
public class GetPhoneCallFuture extends ApiEvent {

	public GetPhoneCallFuture() {
		super();
	}

	@Override
	public GetPhoneCallRequest getRequest() {
		// Any other request type in request2 gives null instead of a cast failure.
		if (request2 != null && request2 instanceof GetPhoneCallRequest)
			return (GetPhoneCallRequest) request2;
		return null;
	}

	@Override
	public String getEventName() {
		return "GET_PHONE_CALL_F";
	}
}
