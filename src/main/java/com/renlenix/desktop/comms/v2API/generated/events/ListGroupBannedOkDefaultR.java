package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.BannedUsers;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Reply event that carries the BannedUsers of a group answering a ListGroupBanned request.
 */
public class ListGroupBannedOkDefaultR extends ApiTrackedEvent {

	private BannedUsers data;

	
	public ListGroupBannedOkDefaultR() {
		
		super(536870990, false);
		
	}

	/**
	 * Returns null if no request is attached or the attached one is not a ListGroupBanned.
	 */
	@Override
	public ListGroupBanned getRequest() {

		BaseEvent request = this.request;

		if (request != null && request instanceof ListGroupBanned) {

				return (ListGroupBanned)request;

		}
		else {

			return null;

		}
		
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {

		writeHeader(buffer);

		BannedUsers data = this.data;

		// With no data, only the header is written and no "data" map is added.
		if (data != null) {

			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public ListGroupBannedOkDefaultR(final DataBuffer buffer) throws Exception {

		super(536870990, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		// If building the BannedUsers throws, the exception is dropped and data stays null.
		try {

			data = new BannedUsers(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(BannedUsers data) {

		this.data = data;

	}

	public BannedUsers getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "LIST_GROUP_BANNED_OK_DEFAULT_R";
		
	}
	
	
}
