/*
 * A failure event without fields of its own; it overrides only the event name and takes everything
 * else from its parent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class SetListContactsSettingsFailedEvent extends EventWithRequest {

	public SetListContactsSettingsFailedEvent() {
	}

	@Override
	public String getEventName() {

		return "SET_LIST_CONTACTS_SETTINGS_F";

	}

}
