/*
 * An EventWithRequest subclass that adds no fields and only reports the event name
 * GET_DISCOVER_POPULAR_GROUPS_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetDiscoverPopularGroupsFailure extends EventWithRequest {

	/* event name definition */
	@Override
	public String getEventName()
	{
		return "GET_DISCOVER_POPULAR_GROUPS_F";
	}
}
