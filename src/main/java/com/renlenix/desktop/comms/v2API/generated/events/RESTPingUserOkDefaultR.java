/*
 * Marks a successful ping-user reply, which has no payload of its own. write only flushes the
 * buffer. The buffer constructor still calls readData, which reads nothing, so parsing is left to
 * the superclass constructor.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTPingUserOkDefaultR extends ApiTrackedEvent {

	public RESTPingUserOkDefaultR() {
		super(536871220, false);
		flagged = true;

	}

	@Override
	public RestPingUser getRequest() {
		// Null when no request is attached or when it is not a RestPingUser.
		if (request != null && request instanceof RestPingUser)
			return (RestPingUser) request;
		return null;
	}

	@Override
	public int write(final DataBuffer dataBuffer) throws Exception {

		return dataBuffer.flush();
	}

	public RESTPingUserOkDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871220, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	// this event carries no payload
	private void readData(final DataBuffer dataBuffer) throws Exception {

	}

	@Override
	public String getEventName() {
		return "REST_PING_USER_OK_DEFAULT_R";
	}


}
