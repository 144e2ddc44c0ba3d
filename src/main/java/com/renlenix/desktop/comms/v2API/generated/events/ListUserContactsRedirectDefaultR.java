/*
 * Redirect reply for a list-user-contacts request, whose DatacenterRouting payload travels under
 * the "data" key. getRequest links it back to the originating ListUserContactsRequest when one is
 * attached.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ListUserContactsRedirectDefaultR extends ApiTrackedEvent {

	private DatacenterRouting data;

	
	public ListUserContactsRedirectDefaultR() {
		
		super(536936533, false);
		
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

		DatacenterRouting data = this.data;

		if (data != null) {

			// toMap runs at write time, so changes made to data after setData and before write are
			// included.
			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public ListUserContactsRedirectDefaultR(final DataBuffer buffer) throws Exception {

		super(536936533, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// Exceptions from the DatacenterRouting constructor are caught and dropped, and data
			// then keeps its null default.
			data = new DatacenterRouting(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(DatacenterRouting data) {

		this.data = data;

	}

	public DatacenterRouting getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "LIST_USER_CONTACTS_REDIRECT_DEFAULT_R";
		
	}
	
	
}
