/*
 * Error reply to a mark-message-as request, carrying an ErrorResponse under "data". write puts the
 * header, then the payload map when present, and returns the flush result. The buffer constructor
 * lets the base class read first, and readData then recovers the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MarkMessageAsErrorDefaultR extends ApiTrackedEvent {

	private ErrorResponse data;

	
	public MarkMessageAsErrorDefaultR() {
		
		super(536871003, false);
		
	}

	@Override
	public MarkMessageAsRequest getRequest() {

		BaseEvent request = this.request;

		// Gives the originating MarkMessageAsRequest, or null if none is attached or its type
		// differs.
		if (request != null && request instanceof MarkMessageAsRequest) {

				return (MarkMessageAsRequest)request;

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

	
	public MarkMessageAsErrorDefaultR(final DataBuffer buffer) throws Exception {

		super(536871003, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// Exceptions are discarded, so data stays null on failure.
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
		
		return "MARK_MESSAGE_AS_ERROR_DEFAULT_R";
		
	}
	
	
}
