/*
 * Successful reply to a MeetAckRingRequest with no payload. write sends only the header and
 * flushes, and readData consumes nothing after the base constructor.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MeetACKRingOkDefaultR extends ApiTrackedEvent {

	
	
	public MeetACKRingOkDefaultR() {
		
		super(536871172, false);
		
	}

	@Override
	public MeetAckRingRequest getRequest() {

		BaseEvent request = this.request;

		// Returns the attached request when it is a MeetAckRingRequest and null otherwise.
		if (request != null && request instanceof MeetAckRingRequest) {

				return (MeetAckRingRequest)request;

		}
		else {

			return null;

		}
		
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {

		writeHeader(buffer);

		
		// The flush result is returned directly, since no body follows the header.
		return buffer.flush();

	}

	
	public MeetACKRingOkDefaultR(final DataBuffer buffer) throws Exception {

		super(536871172, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		

	}

	

	

	@Override
	public String getEventName() {
		
		return "MEET_ACK_RING_OK_DEFAULT_R";
		
	}
	
	
}
