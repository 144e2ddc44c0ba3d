/*
 * Event with no fields of its own; it overrides only getEventName, returning "GET_APPS_F".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class AppLog extends EventWithRequest {
	
	public AppLog() {
	}
	
	@Override
	public String getEventName() {
		return "GET_APPS_F";
	}
}
