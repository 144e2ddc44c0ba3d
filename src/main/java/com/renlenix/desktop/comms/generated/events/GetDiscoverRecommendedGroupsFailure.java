package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Failure event for the discover recommended groups request
 */
public class GetDiscoverRecommendedGroupsFailure extends EventWithRequest {
/* Event info */
	@Override
	public String getEventName() {
		// This class declares no fields; the returned name alone identifies this failure.
		return "GET_DISCOVER_RECOMMENDED_GROUPS_F";
	}

}
