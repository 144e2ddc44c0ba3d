/*
 * Response for a CreateMeetWebRoomRequest. getRequest narrows the inherited request2 to that type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.ApiEvent;

public class CreateMeetWebRoomResponse extends ApiEvent  {
	@Override
	public CreateMeetWebRoomRequest getRequest(){
		ConfigurableEvent ce = this.request2;
		// If request2 is absent or of another class, the caller gets null rather than a cast
		// failure.
		if((ce == null) || !(ce instanceof CreateMeetWebRoomRequest))
			return null;
		return (CreateMeetWebRoomRequest) ce;
	}
	@Override
	public String getEventName() {
		return "CREATE_MEET_WEB_ROOM_F";
	}
}
