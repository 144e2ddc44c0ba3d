/*
 * Carries an error reply to a profile search as an optional ErrorResponse under "data" in a
 * DataBuffer. Callers either build it empty and use setData before write, or parse it with the
 * buffer constructor. getRequest gives back the attached RestSearchProfilesRequest or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTSearchProfilesErrorDefaultR extends ApiTrackedEvent {

	private app.messages.ErrorResponse data;

	public RESTSearchProfilesErrorDefaultR() {
		super(536871227, false);
		// Set after super returns, in both constructors, so this class's value is the one kept.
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

		return dataBuffer.flush();
	}

	public RESTSearchProfilesErrorDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871227, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
			// Any Exception from parsing is swallowed, leaving data as it was, which is null in a
			// fresh event.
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
		return "REST_SEARCH_PROFILES_ERROR_DEFAULT_R";
	}


}
