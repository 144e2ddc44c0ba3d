/*
 * Represents the PHONE_VALIDATION_PULL_F event; getRequest narrows the inherited request2 to a
 * PhoneValidationPullCommand so its phoneKey and channelType can be read back.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class PhoneValidationPullFailure extends ApiEvent {

	/**
	 * empty constructor
	*/
	public PhoneValidationPullFailure(){
		super();                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public PhoneValidationPullCommand getRequest(){
		// A mismatched or absent request2 skips the cast and yields null rather than throwing.
		if(request2 != null && request2 instanceof PhoneValidationPullCommand){
			return (PhoneValidationPullCommand)request2;
		}
		return null;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "PHONE_VALIDATION_PULL_F";   
	}   
}
