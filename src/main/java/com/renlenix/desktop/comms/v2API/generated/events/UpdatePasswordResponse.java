/*
 * Response event UPDATE_PASSWORD_F; getRequest returns request2 as an UpdatePasswordCommand, or
 * null when unset or mistyped.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class UpdatePasswordResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public UpdatePasswordCommand getRequest(){
		if(request2==null || !(request2 instanceof UpdatePasswordCommand)){
			return null;
		}else{
			return (UpdatePasswordCommand) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "UPDATE_PASSWORD_F";
	}
		
}
