/*
 * Represents a redirect reply to a send-HTML-message request, with an optional DatacenterRouting
 * payload under the "data" key of a DataBuffer. The empty constructor pairs with setData and
 * write. The buffer constructor passes the buffer to the superclass and then to readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RESTSendHTMLMessageRedirectDefaultR extends ApiTrackedEvent {

	private app.messages.DatacenterRouting data;

	public RESTSendHTMLMessageRedirectDefaultR() {
		super(536936766, false);
		// Assigned after the super call, so this value holds for events built either way.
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
			dataBuffer.putMap("data", data.toMap());
		}

		return dataBuffer.flush();
	}

	public RESTSendHTMLMessageRedirectDefaultR(final DataBuffer dataBuffer) throws Exception {
		super(536936766, dataBuffer, false);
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
		// Constant label for this event, unaffected by the payload.
		return "REST_SEND_HTML_MESSAGE_REDIRECT_DEFAULT_R";
	}


}
