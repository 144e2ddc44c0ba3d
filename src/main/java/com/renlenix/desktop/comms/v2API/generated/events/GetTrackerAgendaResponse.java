/*
 * Response event named GET_TRACKER_AGENDA_F that links back to its GetTrackerAgendaRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class GetTrackerAgendaResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public GetTrackerAgendaRequest getRequest(){
		// Unset or mistyped request2 gives null, so callers must null-check.
		if(request2==null || !(request2 instanceof GetTrackerAgendaRequest)){
			return null;
		}else{
			return (GetTrackerAgendaRequest) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "GET_TRACKER_AGENDA_F";
	}
		
}
