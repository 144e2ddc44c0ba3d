/*
 * Failure event whose getRequest narrows the stored request2 to a RestUpdateLocationRequest. It
 * returns null when request2 is absent or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestUpdateLocationFailure extends ApiEvent {

	@Override
	public RestUpdateLocationRequest getRequest() {
		
		if (this.request2 != null && this.request2 instanceof RestUpdateLocationRequest) {
			return (RestUpdateLocationRequest)this.request2;
		}
		
		return null;
	}

	@Override
	public String getEventName() {
		return "REST_UPDATE_LOCATION_F";
	}

}
