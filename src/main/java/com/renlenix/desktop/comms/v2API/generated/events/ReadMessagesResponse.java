/*
 * Response event READ_MESSAGES_F; getRequest hands back request2 as a ReadMessagesRequest, or null
 * otherwise.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class ReadMessagesResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public ReadMessagesRequest getRequest(){
		if(request2==null || !(request2 instanceof ReadMessagesRequest)){
			return null;
		}else{
			return (ReadMessagesRequest) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "READ_MESSAGES_F";
	}
		
}
