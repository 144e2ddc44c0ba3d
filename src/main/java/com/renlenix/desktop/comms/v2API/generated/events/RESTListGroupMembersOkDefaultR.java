/*
 * Holds the successful result of a list-group-members request as an optional GroupInfo3 payload
 * stored under "data" in a DataBuffer. Outgoing events are built with the empty constructor and
 * setData, then serialized by write. Incoming ones pass the buffer to the superclass and then to
 * readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTListGroupMembersOkDefaultR extends ApiTrackedEvent {

	private app.messages.GroupInfo3 data;

	public RESTListGroupMembersOkDefaultR() {
		super(536871217, false);
		flagged = true;

	}

	@Override
	public RestListGroupMembersRequest getRequest() {
		// Yields null both when no request is attached and when the attached one is another type,
		// so callers must check.
		if (request != null && request instanceof RestListGroupMembersRequest)
			return (RestListGroupMembersRequest) request;
		return null;
	}

	@Override
	public int write(final DataBuffer dataBuffer) throws Exception {

		if (data != null) {
			dataBuffer.putMap("data", data.toMap());
		}

		return dataBuffer.flush();
	}

	public RESTListGroupMembersOkDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871217, dataBuffer, false);
		flagged = true;
		// Runs only after the superclass constructor has received the same buffer.
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
			data = new app.messages.GroupInfo3(dataBuffer, "data", false);
		} catch (Exception except) {
			// missing or unreadable data is left null
		}

	}

	public void setData(app.messages.GroupInfo3 data) {
		this.data = data;
	}

	public app.messages.GroupInfo3 getData() {
		return this.data;
	}

	@Override
	public String getEventName() {
		return "REST_LIST_GROUP_MEMBERS_OK_DEFAULT_R";
	}


}
