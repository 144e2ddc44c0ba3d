/*
 * Carries an error reply to a send-text-message request as an optional ErrorResponse stored under
 * "data" in a DataBuffer. getRequest narrows the inherited request to RestSendTextMessageRequest.
 * The empty constructor serves outgoing events filled by setData, and the buffer constructor
 * parses incoming ones.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTSendTextMessageErrorDefaultR extends ApiTrackedEvent {

	/**
	 * Null until set, or when the incoming buffer had no readable payload; write then adds no
	 * "data" entry.
	 */
	private app.messages.ErrorResponse data;

	public RESTSendTextMessageErrorDefaultR() {
		super(536871185, false);
		flagged = true;

	}

	@Override
	public RestSendTextMessageRequest getRequest() {
		if (request != null && request instanceof RestSendTextMessageRequest)
			return (RestSendTextMessageRequest) request;
		return null;
	}

	@Override
	public int write(final DataBuffer dataBuffer) throws Exception {

		if (data != null) {
			dataBuffer.putMap("data", data.toMap());
		}

		return dataBuffer.flush();
	}

	public RESTSendTextMessageErrorDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871185, dataBuffer, false);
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
		// Fixed label for this event.
		return "REST_SEND_TEXT_MESSAGE_ERROR_DEFAULT_R";
	}


}
