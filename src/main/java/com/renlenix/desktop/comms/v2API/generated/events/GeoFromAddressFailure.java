/*
 * Represents the GEO_FROM_ADDRESS_F event and exposes its inherited request2 as a
 * GeoFromAddressCommand, so a handler can read the address, language and bounds that were sent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GeoFromAddressFailure extends ApiEvent {

	/**
	 * empty constructor
	*/
	public GeoFromAddressFailure(){
		super();                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public GeoFromAddressCommand getRequest(){
		if(request2 != null && request2 instanceof GeoFromAddressCommand){
			return (GeoFromAddressCommand)request2;
		}
		// Reached when request2 is unset or is some other event type.
		return null;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "GEO_FROM_ADDRESS_F";   
	}   
}
