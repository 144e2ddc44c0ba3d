/*
 * Response event REST_LIST_GROUP_ADMINS_F; getRequest returns request2 cast to
 * RestListGroupAdminsCommand, or null when it is unset or another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class RestListGroupAdminsResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public RestListGroupAdminsCommand getRequest(){
		if(request2==null || !(request2 instanceof RestListGroupAdminsCommand)){
			return null;
		}else{
			return (RestListGroupAdminsCommand) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "REST_LIST_GROUP_ADMINS_F";
	}
		
}
