/*
 * Carries an error reply to a list-group-members request, with an optional ErrorResponse kept
 * under the "data" key of a DataBuffer. The no-argument constructor builds an event to fill with
 * setData and write. The buffer constructor hands the buffer to the superclass first and then
 * parses the payload through readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTListGroupMembersErrorDefaultR extends ApiTrackedEvent {

	/**
	 * Null until set, or when the incoming buffer held no readable payload; write then puts
	 * nothing.
	 */
	private app.messages.ErrorResponse data;

	public RESTListGroupMembersErrorDefaultR() {
		super(536871218, false);
		flagged = true;

	}

	@Override
	public RestListGroupMembersRequest getRequest() {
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

	public RESTListGroupMembersErrorDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871218, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
			// Any Exception here is caught, so a malformed payload leaves data null instead of
			// failing the constructor.
			data = new app.messages.ErrorResponse(dataBuffer, "data", false);
		} catch (Exception except) {
			// missing or unreadable data is left null
		}

	}

	public void setData(app.messages.ErrorResponse data) {
		this.data = data;
	}

	public app.messages.ErrorResponse getData() {
		return this.data;
	}

	@Override
	public String getEventName() {
		return "REST_LIST_GROUP_MEMBERS_ERROR_DEFAULT_R";
	}


}
