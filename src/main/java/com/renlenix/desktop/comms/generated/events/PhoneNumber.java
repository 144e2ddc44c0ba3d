/*
 * Event with no fields of its own; it overrides only getEventName, returning
 * "GET_USER_CONTACTS_F".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class PhoneNumber extends EventWithRequest {
	
	public PhoneNumber() {
	}
	
	@Override
	public String getEventName() {
		return "GET_USER_CONTACTS_F";
	}
}
