/*
 * Holds the successful result of a profile search, an optional ShareTargets payload kept under the
 * "data" key of a DataBuffer. write puts the payload as a map only when it is present, then
 * flushes. The buffer constructor reads the payload through readData after the superclass has
 * received the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTSearchProfilesOkDefaultR extends ApiTrackedEvent {

	private app.messages.ShareTargets data;

	public RESTSearchProfilesOkDefaultR() {
		super(536871226, false);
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

	public RESTSearchProfilesOkDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871226, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
			// A parsing failure is caught, so the event still constructs with data null.
			data = new app.messages.ShareTargets(dataBuffer, "data", false);
		} catch (Exception except) {
			// missing or unreadable data is left null
		}

	}

	public void setData(app.messages.ShareTargets data) {
		this.data = data;
	}

	public app.messages.ShareTargets getData() {
		return this.data;
	}

	@Override
	public String getEventName() {
		return "REST_SEARCH_PROFILES_OK_DEFAULT_R";
	}


}
