/*
 * Represents the redirect answer to a list-group-members request, holding DatacenterRouting under
 * "data". Outgoing events are built with the no-argument constructor and setData, then serialized
 * by write. Incoming ones are decoded by the base constructor before readData fills the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ListGroupMembersRedirectDefaultR extends ApiTrackedEvent {

	private DatacenterRouting data;

	
	public ListGroupMembersRedirectDefaultR() {
		
		// Both constructors pass this same code to the base class, so changing one without the
		// other would make decoded and encoded events differ.
		super(536936530, false);
		
	}

	@Override
	public ListGroupMembersEvent getRequest() {

		BaseEvent request = this.request;

		if (request != null && request instanceof ListGroupMembersEvent) {

				return (ListGroupMembersEvent)request;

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

			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public ListGroupMembersRedirectDefaultR(final DataBuffer buffer) throws Exception {

		super(536936530, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// Exceptions from this constructor are caught and dropped, and data keeps its null
			// default.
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
		
		return "LIST_GROUP_MEMBERS_REDIRECT_DEFAULT_R";
		
	}
	
	
}
