/*
 * Response for the cloud attachment action: getRequest narrows the inherited request2 to
 * CloudAttachmentActionRequest, giving null when it is absent or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class CloudAttachmentActionResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public CloudAttachmentActionRequest getRequest(){
		if(request2==null || !(request2 instanceof CloudAttachmentActionRequest)){
			return null;
		}else{
			return (CloudAttachmentActionRequest) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "CLOUD_ATTACHMENT_ACTION_F";
	}
		
}
