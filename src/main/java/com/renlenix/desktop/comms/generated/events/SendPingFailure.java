/*
 * Event with no fields of its own; it overrides only getEventName, returning "SEND_PING_F".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class SendPingFailure extends EventWithRequest {
	
	public SendPingFailure() {
	}
	
	@Override
	public String getEventName() {
		return "SEND_PING_F";
	}
}
