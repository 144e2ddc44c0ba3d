/*
 * A failure event that carries no fields of its own and differs from its parent only in its event
 * name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class GetD3InstructionsFailedEvent extends EventWithRequest {

	public GetD3InstructionsFailedEvent() {
	}

	@Override
	public String getEventName() {

		return "GET_D3_INSTRUCTIONS_F";

	}

}
