/*
 * Represents the CHECK_ON_PHONE_LOG_F event, which adds no fields to ApiEvent and only narrows the
 * inherited request2 back to the CheckOnPhoneLogCommand it is paired with.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class CheckOnPhoneLogFailure extends ApiEvent {

	/**
	 * empty constructor
	*/
	public CheckOnPhoneLogFailure(){
		super();                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public CheckOnPhoneLogCommand getRequest(){
		// A null or differently typed request2 falls through to null instead of raising
		// ClassCastException.
		if(request2 != null && request2 instanceof CheckOnPhoneLogCommand){
			return (CheckOnPhoneLogCommand)request2;
		}
		return null;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "CHECK_ON_PHONE_LOG_F";   
	}   
}
