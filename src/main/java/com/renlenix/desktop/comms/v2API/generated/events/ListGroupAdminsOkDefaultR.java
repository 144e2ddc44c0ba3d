package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.GroupAdminInfo;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Reply event that carries a GroupAdminInfo (the group's admins and its creator) answering a
 * ListGroupAdmins request.
 */
public class ListGroupAdminsOkDefaultR extends ApiTrackedEvent {

	private GroupAdminInfo data;

	
	public ListGroupAdminsOkDefaultR() {
		
		super(536870987, false);
		
	}

	/**
	 * Returns null if no request is attached or the attached one is not a ListGroupAdmins.
	 */
	@Override
	public ListGroupAdmins getRequest() {

		BaseEvent request = this.request;

		if (request != null && request instanceof ListGroupAdmins) {

				return (ListGroupAdmins)request;

		}
		else {

			return null;

		}
		
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {

		writeHeader(buffer);

		GroupAdminInfo data = this.data;

		// With no data, only the header is written and no "data" map is added.
		if (data != null) {

			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public ListGroupAdminsOkDefaultR(final DataBuffer buffer) throws Exception {

		super(536870987, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		// If building the GroupAdminInfo throws, the exception is dropped and data stays null.
		try {

			data = new GroupAdminInfo(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(GroupAdminInfo data) {

		this.data = data;

	}

	public GroupAdminInfo getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "LIST_GROUP_ADMINS_OK_DEFAULT_R";
		
	}
	
	
}
