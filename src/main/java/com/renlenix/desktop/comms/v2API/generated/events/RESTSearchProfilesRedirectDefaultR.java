/*
 * Represents a redirect reply to a profile search, holding an optional DatacenterRouting payload
 * under "data" in a DataBuffer. getRequest narrows the inherited request to
 * RestSearchProfilesRequest and returns null otherwise. The empty constructor serves outgoing
 * events and the buffer constructor serves incoming ones.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTSearchProfilesRedirectDefaultR extends ApiTrackedEvent {

	/**
	 * Null when unset or when the incoming buffer gave no readable routing.
	 */
	private app.messages.DatacenterRouting data;

	public RESTSearchProfilesRedirectDefaultR() {
		super(536936763, false);
		flagged = true;

	}

	@Override
	public RestSearchProfilesRequest getRequest() {
		if (request != null && request instanceof RestSearchProfilesRequest)
			return (RestSearchProfilesRequest) request;
		return null;
	}

	@Override
	public int write(final DataBuffer dataBuffer) throws Exception {

		if (data != null) {
			dataBuffer.putMap("data", data.toMap());
		}

		// Flushes even when no payload was written.
		return dataBuffer.flush();
	}

	public RESTSearchProfilesRedirectDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536936763, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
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
		return "REST_SEARCH_PROFILES_REDIRECT_DEFAULT_R";
	}


}
