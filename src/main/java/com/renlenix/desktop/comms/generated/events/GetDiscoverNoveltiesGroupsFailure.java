/*
 * Failure event with no fields of its own; it only supplies the name
 * GET_DISCOVER_NOVELTIES_GROUPS_F on top of the EventWithRequest base.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

/**
 * Error response to GetDiscoverNoveltiesGroups event.
 */
public class GetDiscoverNoveltiesGroupsFailure extends EventWithRequest {

	public GetDiscoverNoveltiesGroupsFailure(){
		super();
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "GET_DISCOVER_NOVELTIES_GROUPS_F";
	}

}
