/*
 * Response event named GET_MULTI_CONFERENCE_TOKEN_F; getRequest returns request2 as a
 * GetMultiConferenceTokenRequest, or null when it is unset or of any other type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class GetMultiConferenceTokenResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public GetMultiConferenceTokenRequest getRequest(){
		if(request2==null || !(request2 instanceof GetMultiConferenceTokenRequest)){
			return null;
		}else{
			return (GetMultiConferenceTokenRequest) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "GET_MULTI_CONFERENCE_TOKEN_F";
	}
		
}
