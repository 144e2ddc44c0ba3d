/*
 * Represents a redirect reply to a register-attachment request, with an optional DatacenterRouting
 * payload under the "data" key of a DataBuffer. The two constructors split building an outgoing
 * event from parsing an incoming one. getRequest exposes the attached request only as a
 * RestRegisterAttachmentEvent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTRegisterAttachmentRedirectDefaultR extends ApiTrackedEvent {

	private app.messages.DatacenterRouting data;

	public RESTRegisterAttachmentRedirectDefaultR() {
		super(536936760, false);
		flagged = true;

	}

	@Override
	public RestRegisterAttachmentEvent getRequest() {
		if (request != null && request instanceof RestRegisterAttachmentEvent)
			return (RestRegisterAttachmentEvent) request;
		return null;
	}

	@Override
	public int write(final DataBuffer dataBuffer) throws Exception {

		// A null payload writes no "data" entry; otherwise the routing goes in as the map from
		// toMap.
		if (data != null) {
			dataBuffer.putMap("data", data.toMap());
		}

		return dataBuffer.flush();
	}

	public RESTRegisterAttachmentRedirectDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536936760, dataBuffer, false);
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
		// Constant event label, returned regardless of payload.
		return "REST_REGISTER_ATTACHMENT_REDIRECT_DEFAULT_R";
	}


}
