/*
 * Carries a successful list-group-members reply whose payload is a MemberList stored under the
 * "data" key. The no-argument constructor builds an outgoing event for setData and write. The
 * buffer constructor decodes an incoming event through the base class and then readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MemberList;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ListGroupMembersOkDefaultR extends ApiTrackedEvent {

	private MemberList data;

	
	public ListGroupMembersOkDefaultR() {
		
		super(536870993, false);
		
	}

	@Override
	public ListGroupMembersEvent getRequest() {

		BaseEvent request = this.request;

		// Yields the request this reply is paired with, or null when none is attached or it is
		// another event type.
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

		MemberList data = this.data;

		if (data != null) {

			// The header goes first, and the payload map is added only when data is set, so an
			// empty reply carries just the header.
			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public ListGroupMembersOkDefaultR(final DataBuffer buffer) throws Exception {

		super(536870993, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// Any exception while building the MemberList is discarded, which leaves data null.
			data = new MemberList(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(MemberList data) {

		this.data = data;

	}

	public MemberList getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "LIST_GROUP_MEMBERS_OK_DEFAULT_R";
		
	}
	
	
}
