/*
 * Represents the LEAVE_GROUP_F event and narrows the inherited request2 to the LeaveGroupCommand
 * it pairs with, letting a handler see which group was involved.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class LeaveGroupFailure extends ApiEvent {

	/**
	 * empty constructor
	*/
	public LeaveGroupFailure(){
		super();                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public LeaveGroupCommand getRequest(){
		// Only a LeaveGroupCommand passes; anything else, including null, returns null.
		if(request2 != null && request2 instanceof LeaveGroupCommand){
			return (LeaveGroupCommand)request2;
		}
		return null;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "LEAVE_GROUP_F";   
	}   
}
