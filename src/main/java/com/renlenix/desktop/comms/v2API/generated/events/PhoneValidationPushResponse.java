/*
 * Response event PHONE_VALIDATION_PUSH_F; getRequest returns request2 as a
 * PhoneValidationPushRequest only when it is one, otherwise null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class PhoneValidationPushResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public PhoneValidationPushRequest getRequest(){
		if(request2==null || !(request2 instanceof PhoneValidationPushRequest)){
			return null;
		}else{
			return (PhoneValidationPushRequest) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "PHONE_VALIDATION_PUSH_F";
	}
		
}
