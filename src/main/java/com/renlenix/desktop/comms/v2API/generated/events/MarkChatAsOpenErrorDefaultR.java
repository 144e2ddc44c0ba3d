/*
 * Error reply to a mark-chat-as-open request, storing an ErrorResponse as "data". write sends the
 * header and then the optional payload, while the buffer constructor decodes the event and
 * readData recovers the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MarkChatAsOpenErrorDefaultR extends ApiTrackedEvent {

	private ErrorResponse data;

	
	public MarkChatAsOpenErrorDefaultR() {
		
		// Shares its event code with the buffer constructor below, so the two must stay equal.
		super(536871107, false);
		
	}

	@Override
	public MarkChatAsOpenRequest getRequest() {

		BaseEvent request = this.request;

		if (request != null && request instanceof MarkChatAsOpenRequest) {

				return (MarkChatAsOpenRequest)request;

		}
		else {

			return null;

		}
		
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {

		writeHeader(buffer);

		ErrorResponse data = this.data;

		if (data != null) {

			// The key is omitted entirely when data is null, so a reader of this buffer must allow
			// for it being absent.
			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public MarkChatAsOpenErrorDefaultR(final DataBuffer buffer) throws Exception {

		super(536871107, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			data = new ErrorResponse(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(ErrorResponse data) {

		this.data = data;

	}

	public ErrorResponse getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "MARK_CHAT_AS_OPEN_ERROR_DEFAULT_R";
		
	}
	
	
}
