/*
 * Represents a redirect reply to a ping-user request, holding an optional DatacenterRouting
 * payload under the "data" key of a DataBuffer. The empty constructor pairs with setData and write
 * for outgoing events. The buffer constructor parses incoming ones through readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTPingUserRedirectDefaultR extends ApiTrackedEvent {

	private app.messages.DatacenterRouting data;

	public RESTPingUserRedirectDefaultR() {
		super(536936757, false);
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

		// Skipping a null payload means the buffer gets no "data" entry at all.
		if (data != null) {
			dataBuffer.putMap("data", data.toMap());
		}

		return dataBuffer.flush();
	}

	public RESTPingUserRedirectDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536936757, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
			// Any Exception is caught here, so the constructor does not fail over the payload
			// itself.
			data = new app.messages.DatacenterRouting(dataBuffer, "data", false);
		} catch (Exception except) {
			// missing or unreadable data is left null
		}

	}

	public void setData(app.messages.DatacenterRouting data) {
		this.data = data;
	}

	public app.messages.DatacenterRouting getData() {
		return this.data;
	}

	@Override
	public String getEventName() {
		return "REST_PING_USER_REDIRECT_DEFAULT_R";
	}


}
