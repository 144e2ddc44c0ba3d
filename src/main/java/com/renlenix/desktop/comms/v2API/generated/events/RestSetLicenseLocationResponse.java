/*
 * Response for a RestSetLicenseLocationRequest. getRequest returns the stored request2 only when
 * it is of that class.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestSetLicenseLocationResponse extends ApiEvent  {
	@Override
	public RestSetLicenseLocationRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// Otherwise null is returned instead of attempting the cast.
		if((ce == null) || !(ce instanceof RestSetLicenseLocationRequest))
			return null;
		return (RestSetLicenseLocationRequest) ce;
	}
	@Override
	public String getEventName() {
		return "REST_SET_LICENSE_LOCATION_F";
	}
}
