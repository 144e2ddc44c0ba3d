/*
 * Subclass of EventWithRequest with no fields of its own; its only behavior is the name
 * GET_COUNTRY_LIST_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetCountryListFailure extends EventWithRequest {

	public GetCountryListFailure() {
		super();
	}

	@Override
	public String getEventName() {
		return "GET_COUNTRY_LIST_F";
	}

}
