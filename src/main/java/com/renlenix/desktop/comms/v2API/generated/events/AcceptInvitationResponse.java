/*
 * Response event reported as ACCEPT_INVITATION_F, tied to the AcceptInvitationCommand that caused
 * it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class AcceptInvitationResponse extends com.renlenix.desktop.comms.v2API.ApiEvent {

	
	//Code here your custom methods
	/**
	Standard request getter
	*/
	@Override
	public AcceptInvitationCommand getRequest(){
		// A request2 that is unset or of another class yields null, not a ClassCastException.
		if(request2==null || !(request2 instanceof AcceptInvitationCommand)){
			return null;
		}else{
			return (AcceptInvitationCommand) request2;
		}
		
	}
	@Override
	public String getEventName() {
		return "ACCEPT_INVITATION_F";
	}
		
}
