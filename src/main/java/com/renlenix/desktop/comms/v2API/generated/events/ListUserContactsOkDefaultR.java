/*
 * Successful reply to a list-user-contacts request, holding a ProfilesMessage under "data". write
 * emits it as a map after the header, and the buffer constructor reads it back through readData.
 * setData and getData give direct access to the same field.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ProfilesMessage;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ListUserContactsOkDefaultR extends ApiTrackedEvent {

	private ProfilesMessage data;

	
	public ListUserContactsOkDefaultR() {
		
		super(536870996, false);
		
	}

	@Override
	public ListUserContactsRequest getRequest() {

		BaseEvent request = this.request;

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

		ProfilesMessage data = this.data;

		if (data != null) {

			// The payload is written only when present; a null field yields a message with only
			// the header.
			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public ListUserContactsOkDefaultR(final DataBuffer buffer) throws Exception {

		super(536870996, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// Any exception from the ProfilesMessage constructor is dropped, leaving data null.
			data = new ProfilesMessage(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(ProfilesMessage data) {

		this.data = data;

	}

	public ProfilesMessage getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "LIST_USER_CONTACTS_OK_DEFAULT_R";
		
	}
	
	
}
