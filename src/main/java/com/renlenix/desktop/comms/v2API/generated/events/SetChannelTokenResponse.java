/*
 * Response event SET_CHANNEL_TOKEN_F; getRequest gives request2 as a SetChannelTokenCommand, or
 * null when unset or mistyped.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class SetChannelTokenResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public SetChannelTokenCommand getRequest(){
		if(request2==null || !(request2 instanceof SetChannelTokenCommand)){
			return null;
		}else{
			return (SetChannelTokenCommand) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "SET_CHANNEL_TOKEN_F";
	}
		
}
