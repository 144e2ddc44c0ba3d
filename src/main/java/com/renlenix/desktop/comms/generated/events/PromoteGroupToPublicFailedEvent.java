/*
 * A failure event without fields of its own; it overrides only the event name and takes everything
 * else from its parent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class PromoteGroupToPublicFailedEvent extends EventWithRequest {

	public PromoteGroupToPublicFailedEvent() {
	}

	@Override
	public String getEventName() {

		return "PROMOTE_GROUP_TO_PUBLIC_F";

	}

}
