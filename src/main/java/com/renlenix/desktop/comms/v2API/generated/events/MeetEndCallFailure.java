/*
 * Represents the MEET_END_CALL_COMMAND_F event and hands back the inherited request2 as a
 * MeetEndCallCommand, so the callId that was sent stays reachable.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class MeetEndCallFailure extends ApiEvent {

	/**
	 * empty constructor
	*/
	public MeetEndCallFailure(){
		super();                   
	}


	/**
	 * get request
	 * @return request
	*/
	@Override
	public MeetEndCallCommand getRequest(){
		if(request2 != null && request2 instanceof MeetEndCallCommand){
			return (MeetEndCallCommand)request2;
		}
		// Returned when request2 is null or holds a different event class.
		return null;
	}

	/**
	 * get event name
	 * @return name
	*/
	@Override
	public String getEventName(){                   
		return "MEET_END_CALL_COMMAND_F";   
	}   
}
