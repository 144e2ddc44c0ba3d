/*
 * Associates a response event with the ListUserContactsRequest that started it and narrows
 * getRequest to that type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Future for ListUserContactsRequest command
 */
public class ListUserContactsFuture extends ApiEvent {

	public ListUserContactsFuture() {
		super();
	}

	@Override
	public ListUserContactsRequest getRequest() {
		// Returns null unless request2 is a ListUserContactsRequest.
		if (request2 != null && request2 instanceof ListUserContactsRequest)
			return (ListUserContactsRequest) request2;
		return null;
	}

	@Override
	public String getEventName() {
		return "LIST_USER_CONTACTS_F";
	}
}
