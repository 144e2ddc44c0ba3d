package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Failure counterpart of SET_USER_SETTINGS; it differs only by the _F suffix on its name.
 */
public class SetUserSettingsFailure extends  EventWithRequest {
	
	
	@Override
	public String getEventName() {
		
		return "SET_USER_SETTINGS_F";
}
}
