/*
 * Represents the READ_GROUP_CLOUD_F event, adding no fields and returning the inherited request2
 * only when it holds a ReadGroupCloud instance.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class ReadGroupCloudFailure extends ApiEvent {

	/**
	 * empty constructor
	*/
	public ReadGroupCloudFailure(){
		super();                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public ReadGroupCloud getRequest(){
		if(request2 != null && request2 instanceof ReadGroupCloud){
			return (ReadGroupCloud)request2;
		}
		// Null covers both an unset request2 and one of another type.
		return null;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "READ_GROUP_CLOUD_F";   
	}   
}
