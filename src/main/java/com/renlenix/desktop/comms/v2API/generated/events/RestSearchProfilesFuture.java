/*
 * Pairs a response event with its RestSearchProfilesRequest and offers that request through a
 * getRequest of the narrower type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Future for RestSearchProfilesRequest command
 */
public class RestSearchProfilesFuture extends ApiEvent {

	public RestSearchProfilesFuture() {
		super();
	}

	@Override
	public RestSearchProfilesRequest getRequest() {
		// Returns null when request2 holds a request of a different class.
		if (request2 != null && request2 instanceof RestSearchProfilesRequest)
			return (RestSearchProfilesRequest) request2;
		return null;
	}

	@Override
	public String getEventName() {
		return "REST_SEARCH_PROFILES_F";
	}
}
