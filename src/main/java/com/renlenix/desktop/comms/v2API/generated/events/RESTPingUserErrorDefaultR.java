/*
 * Carries an error reply to a ping-user request: an optional ErrorResponse stored under "data" in
 * a DataBuffer. Outgoing events are built empty and filled through setData, and incoming ones are
 * parsed by the buffer constructor via readData. getRequest returns the attached request only when
 * it is a RestPingUser.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTPingUserErrorDefaultR extends ApiTrackedEvent {

	private app.messages.ErrorResponse data;

	public RESTPingUserErrorDefaultR() {
		super(536871221, false);
		// Assigned after the super call in both constructors, so this value holds whichever path
		// created the event.
		flagged = true;

	}

	@Override
	public RestPingUser getRequest() {
		if (request != null && request instanceof RestPingUser)
			return (RestPingUser) request;
		return null;
	}

	@Override
	public int write(final DataBuffer dataBuffer) throws Exception {

		if (data != null) {
			dataBuffer.putMap("data", data.toMap());
		}

		return dataBuffer.flush();
	}

	public RESTPingUserErrorDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871221, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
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
		return "REST_PING_USER_ERROR_DEFAULT_R";
	}


}
