/*
 * Error reply to a make-group-admin request with an ErrorResponse payload under "data".
 * Serialization writes the header, then the map form of the payload if set, then flushes.
 * Deserialization mirrors this through the buffer constructor and readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MakeGroupAdminErrorDefaultR extends ApiTrackedEvent {

	private ErrorResponse data;

	
	public MakeGroupAdminErrorDefaultR() {
		
		super(536871000, false);
		
	}

	@Override
	public MakeGroupAdminRequest getRequest() {

		BaseEvent request = this.request;

		// Returns the paired request narrowed to MakeGroupAdminRequest, or null for a missing or
		// differently typed request.
		if (request != null && request instanceof MakeGroupAdminRequest) {

				return (MakeGroupAdminRequest)request;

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

	
	public MakeGroupAdminErrorDefaultR(final DataBuffer buffer) throws Exception {

		// Passes the same code as the no-argument constructor, keeping decoded and built events
		// alike.
		super(536871000, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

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
		
		return "MAKE_GROUP_ADMIN_ERROR_DEFAULT_R";
		
	}
	
	
}
