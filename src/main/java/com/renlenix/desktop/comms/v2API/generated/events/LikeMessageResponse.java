/*
 * Response event LIKE_MESSAGE_F; getRequest yields request2 cast to LikeMessageRequest, or null
 * when unset or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class LikeMessageResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public LikeMessageRequest getRequest(){
		if(request2==null || !(request2 instanceof LikeMessageRequest)){
			return null;
		}else{
			return (LikeMessageRequest) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "LIKE_MESSAGE_F";
	}
		
}
