/*
 * Error reply to a MeetAckRingRequest, carrying an ErrorResponse under "data". Outgoing instances
 * are filled with setData and written as the header plus an optional payload map. Incoming ones
 * are decoded by the buffer constructor, with readData recovering the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MeetACKRingErrorDefaultR extends ApiTrackedEvent {

	private ErrorResponse data;

	
	public MeetACKRingErrorDefaultR() {
		
		super(536871173, false);
		
	}

	@Override
	public MeetAckRingRequest getRequest() {

		BaseEvent request = this.request;

		// Narrows to MeetAckRingRequest, and anything else, including no request, yields null.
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

		ErrorResponse data = this.data;

		if (data != null) {

			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public MeetACKRingErrorDefaultR(final DataBuffer buffer) throws Exception {

		super(536871173, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// Exceptions are dropped here, so data stays null if decoding fails.
			data = new ErrorResponse(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(ErrorResponse data) {

		this.data = data;

	}

	public ErrorResponse getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "MEET_ACK_RING_ERROR_DEFAULT_R";
		
	}
	
	
}
