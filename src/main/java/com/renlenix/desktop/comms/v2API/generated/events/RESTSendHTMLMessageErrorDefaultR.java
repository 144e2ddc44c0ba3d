/*
 * Carries an error reply to a send-HTML-message request as an optional ErrorResponse under "data"
 * in a DataBuffer. One constructor builds an empty event for setData and write. The other hands
 * the buffer to the superclass and then parses the payload via readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTSendHTMLMessageErrorDefaultR extends ApiTrackedEvent {

	private app.messages.ErrorResponse data;

	public RESTSendHTMLMessageErrorDefaultR() {
		super(536871230, false);
		flagged = true;

	}

	@Override
	public RestSendHtmlMessageRequest getRequest() {
		// Null when no request is attached or when it is not a RestSendHtmlMessageRequest.
		if (request != null && request instanceof RestSendHtmlMessageRequest)
			return (RestSendHtmlMessageRequest) request;
		return null;
	}

	@Override
	public int write(final DataBuffer dataBuffer) throws Exception {

		if (data != null) {
			dataBuffer.putMap("data", data.toMap());
		}

		return dataBuffer.flush();
	}

	public RESTSendHTMLMessageErrorDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536871230, dataBuffer, false);
		flagged = true;
		readData(dataBuffer);
	}

	private void readData(final DataBuffer dataBuffer) throws Exception {

		try {
			// Any Exception here is caught, so a bad payload leaves data null without failing the
			// constructor.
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
		return "REST_SEND_HTML_MESSAGE_ERROR_DEFAULT_R";
	}


}
