/*
 * Event with no fields of its own; it overrides only getEventName, returning "WATCH_MESSAGE_F".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class WatchMessageFailure extends EventWithRequest {
	
	public WatchMessageFailure() {
	}
	
	@Override
	public String getEventName() {
		return "WATCH_MESSAGE_F";
	}
}
