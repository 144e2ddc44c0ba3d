/*
 * Represents the GET_TOPOLOGY_F event, whose getRequest recovers the GetTopologyCommand stored in
 * the inherited request2 so the emailHash that was sent can be read back.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetTopologyFailure extends ApiEvent {

	/**
	 * empty constructor
	*/
	public GetTopologyFailure(){
		super();                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public GetTopologyCommand getRequest(){
		if(request2 != null && request2 instanceof GetTopologyCommand){
			return (GetTopologyCommand)request2;
		}
		// Callers must handle null here when request2 is missing or mistyped.
		return null;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "GET_TOPOLOGY_F";   
	}   
}
