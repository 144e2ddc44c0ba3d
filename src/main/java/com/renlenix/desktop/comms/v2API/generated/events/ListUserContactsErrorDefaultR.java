/*
 * Error reply to a list-user-contacts request, carrying an ErrorResponse as "data". Decoding goes
 * through the base constructor and readData. Encoding writes the header, then the optional
 * payload, then flushes the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ListUserContactsErrorDefaultR extends ApiTrackedEvent {

	private ErrorResponse data;

	
	public ListUserContactsErrorDefaultR() {
		
		super(536870997, false);
		
	}

	@Override
	public ListUserContactsRequest getRequest() {

		BaseEvent request = this.request;

		// Casts only when the attached request is a ListUserContactsRequest; any other request, or
		// none, gives null.
		if (request != null && request instanceof ListUserContactsRequest) {

				return (ListUserContactsRequest)request;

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

	
	public ListUserContactsErrorDefaultR(final DataBuffer buffer) throws Exception {

		super(536870997, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// A failure here is swallowed, so getData returns null if building the ErrorResponse
			// from the buffer throws.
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
		
		return "LIST_USER_CONTACTS_ERROR_DEFAULT_R";
		
	}
	
	
}
