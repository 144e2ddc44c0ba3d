/*
 * Ties a response event to the GetCompanyTagsRequest it answers and exposes that request through a
 * narrowed getRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Future for GetCompanyTagsRequest command
 */
public class GetCompanyTagsFuture extends ApiEvent {

	public GetCompanyTagsFuture() {
		super();
	}

	@Override
	public GetCompanyTagsRequest getRequest() {
		// Yields null when the inherited request2 holds some other request type.
		if (request2 != null && request2 instanceof GetCompanyTagsRequest)
			return (GetCompanyTagsRequest) request2;
		return null;
	}

	@Override
	public String getEventName() {
		return "GET_COMPANY_TAGS_F";
	}
}
