/*
 * Represents the REST_JOIN_GROUP_F event, adding no fields and returning the inherited request2
 * only when it holds a RestJoinGroup instance.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestJoinGroupFailure extends ApiEvent {

	/**
	 * empty constructor
	*/
	public RestJoinGroupFailure(){
		super();                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public RestJoinGroup getRequest(){
		// The cast below runs only after this type check, so it cannot throw.
		if(request2 != null && request2 instanceof RestJoinGroup){
			return (RestJoinGroup)request2;
		}
		return null;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "REST_JOIN_GROUP_F";   
	}   
}
