/*
 * A failure event with no fields or constructor logic of its own; only its event name sets it
 * apart.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetSbCodeVotesFailedEvent extends EventWithRequest {

	public GetSbCodeVotesFailedEvent() {
	}

	@Override
	public String getEventName() {

		return "GET_SB_CODE_VOTES_F";

	}

}
