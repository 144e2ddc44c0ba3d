/*
 * Error reply to a MeetAnswerCall request, carrying an ErrorResponse under "data". Its request
 * link is typed MeetAnswerCall rather than a class ending in Request. write emits the header and
 * the optional payload, and the buffer constructor plus readData decode them.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MeetAnswerCallErrorDefaultR extends ApiTrackedEvent {

	private ErrorResponse data;

	
	public MeetAnswerCallErrorDefaultR() {
		
		super(536871161, false);
		
	}

	@Override
	public MeetAnswerCall getRequest() {

		BaseEvent request = this.request;

		// Only a MeetAnswerCall is returned; a missing or other request gives null.
		if (request != null && request instanceof MeetAnswerCall) {

				return (MeetAnswerCall)request;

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

	
	public MeetAnswerCallErrorDefaultR(final DataBuffer buffer) throws Exception {

		super(536871161, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// A thrown exception is ignored, leaving data null.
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
		
		return "MEET_ANSWER_CALL_ERROR_DEFAULT_R";
		
	}
	
	
}
