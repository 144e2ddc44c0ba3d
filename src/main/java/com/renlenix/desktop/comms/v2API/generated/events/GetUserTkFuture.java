/*
 * Binds a response event to its GetUserTokenRequest, which getRequest returns with the narrower
 * type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Future for GetUserTokenRequest command
 */
public class GetUserTkFuture extends ApiEvent {

	public GetUserTkFuture() {
		super();
	}

	@Override
	public GetUserTokenRequest getRequest() {
		// A request2 of another type yields null rather than a ClassCastException.
		if (request2 != null && request2 instanceof GetUserTokenRequest)
			return (GetUserTokenRequest) request2;
		return null;
	}

	@Override
	public String getEventName() {
		return "GET_USER_TK_F";
	}
}
