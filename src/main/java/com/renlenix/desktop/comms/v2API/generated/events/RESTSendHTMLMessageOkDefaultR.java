/*
 * Holds the successful result of sending an HTML message, an optional MessagePayload under "data"
 * in a DataBuffer. Outgoing events are built empty, filled with setData and written, and incoming
 * ones are parsed by the buffer constructor. getRequest returns the attached request only when it
 * is a RestSendHtmlMessageRequest.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTSendHTMLMessageOkDefaultR extends ApiTrackedEvent {

	private app.messages.MessagePayload data;

	public RESTSendHTMLMessageOkDefaultR() {
		super(536871229, false);
		flagged = true;

	}

	@Override
	public RestSendHtmlMessageRequest getRequest() {
		if (request != null && request instanceof RestSendHtmlMessageRequest)
			return (RestSendHtmlMessageRequest) request;
		return null;
	}

	@Override
	public int write(final DataBuffer dataBuffer) throws Exception {

		if (data != null) {
			// Only a non-null payload is written, as the map from toMap under the key that
			// readData reads.
			dataBuffer.putMap("data", data.toMap());
		}

		return dataBuffer.flush();
	}

	public RESTSendHTMLMessageOkDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871229, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
			data = new app.messages.MessagePayload(dataBuffer, "data", false);
		} catch (Exception except) {
			// missing or unreadable data is left null
		}

	}

	public void setData(app.messages.MessagePayload data) {
		this.data = data;
	}

	public app.messages.MessagePayload getData() {
		return this.data;
	}

	@Override
	public String getEventName() {
		return "REST_SEND_HTML_MESSAGE_OK_DEFAULT_R";
	}


}
