/*
 * Carries an error reply to a register-attachment request as an optional ErrorResponse under
 * "data" in a DataBuffer. getRequest narrows the inherited request to RestRegisterAttachmentEvent.
 * One constructor builds an empty event for setData and write; the other parses a buffer after the
 * superclass has received it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTRegisterAttachmentErrorDefaultR extends ApiTrackedEvent {

	/**
	 * Null until setData is called or a readable payload is parsed.
	 */
	private app.messages.ErrorResponse data;

	public RESTRegisterAttachmentErrorDefaultR() {
		super(536871224, false);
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

		if (data != null) {
			dataBuffer.putMap("data", data.toMap());
		}

		// The result is whatever flush reports; nothing is added after the payload.
		return dataBuffer.flush();
	}

	public RESTRegisterAttachmentErrorDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871224, dataBuffer, false);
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
		return "REST_REGISTER_ATTACHMENT_ERROR_DEFAULT_R";
	}


}
