/*
 * Holds the successful result of registering an attachment, an optional AttachmentMessage stored
 * under "data" in a DataBuffer. Outgoing events start empty, are filled by setData and serialized
 * by write. Incoming ones are parsed in the buffer constructor, which calls readData only after
 * the superclass constructor returns.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTRegisterAttachmentOkDefaultR extends ApiTrackedEvent {

	private app.messages.AttachmentMessage data;

	public RESTRegisterAttachmentOkDefaultR() {
		super(536871223, false);
		flagged = true;

	}

	@Override
	public RestRegisterAttachmentEvent getRequest() {
		// Returns null for a missing request or one of another type rather than throwing a
		// ClassCastException.
		if (request != null && request instanceof RestRegisterAttachmentEvent)
			return (RestRegisterAttachmentEvent) request;
		return null;
	}

	@Override
	public int write(final DataBuffer dataBuffer) throws Exception {

		if (data != null) {
			dataBuffer.putMap("data", data.toMap());
		}

		return dataBuffer.flush();
	}

	public RESTRegisterAttachmentOkDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871223, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
			data = new app.messages.AttachmentMessage(dataBuffer, "data", false);
		} catch (Exception except) {
			// missing or unreadable data is left null
		}

	}

	public void setData(app.messages.AttachmentMessage data) {
		this.data = data;
	}

	public app.messages.AttachmentMessage getData() {
		return this.data;
	}

	@Override
	public String getEventName() {
		return "REST_REGISTER_ATTACHMENT_OK_DEFAULT_R";
	}


}
