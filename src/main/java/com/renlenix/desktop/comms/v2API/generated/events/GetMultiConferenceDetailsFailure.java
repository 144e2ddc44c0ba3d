/*
 * Represents the GET_MULTI_CONFERENCE_DETAILS_F event and returns the inherited request2 typed as
 * a GetMultiConferenceDetailsCommand, giving a handler access to the locator that was requested.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetMultiConferenceDetailsFailure extends ApiEvent {

	/**
	 * empty constructor
	*/
	public GetMultiConferenceDetailsFailure(){
		super();                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public GetMultiConferenceDetailsCommand getRequest(){
		// The instanceof test alone already rejects null, so any non-matching request yields null
		// below.
		if(request2 != null && request2 instanceof GetMultiConferenceDetailsCommand){
			return (GetMultiConferenceDetailsCommand)request2;
		}
		return null;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "GET_MULTI_CONFERENCE_DETAILS_F";   
	}   
}
