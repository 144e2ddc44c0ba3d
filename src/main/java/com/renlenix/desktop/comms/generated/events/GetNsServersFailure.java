/*
 * Failure event paired with GetNsServersRequest; it adds no fields, only the name GET_NS_SERVERS_F
 * on the EventWithRequest base.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Failure response to GetNsServersRequest.
 */
public class GetNsServersFailure extends EventWithRequest {

	public GetNsServersFailure(){
		super();
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "GET_NS_SERVERS_F";
	}

}
