/*
 * Successful reply to a mark-chat-as-open request whose payload is a TimestampMessage under
 * "data". Callers either build it with setData and serialize it with write, or decode it from a
 * DataBuffer. After decoding, getData returns the parsed message or null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.TimestampMessage;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MarkChatAsOpenOkDefaultR extends ApiTrackedEvent {

	private TimestampMessage data;

	
	public MarkChatAsOpenOkDefaultR() {
		
		super(536871106, false);
		
	}

	@Override
	public MarkChatAsOpenRequest getRequest() {

		BaseEvent request = this.request;

		// Narrows the tracked request to MarkChatAsOpenRequest, giving null if it is absent or of
		// another type.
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

		TimestampMessage data = this.data;

		if (data != null) {

			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public MarkChatAsOpenOkDefaultR(final DataBuffer buffer) throws Exception {

		super(536871106, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// Errors while parsing are swallowed, leaving data null.
			data = new TimestampMessage(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(TimestampMessage data) {

		this.data = data;

	}

	public TimestampMessage getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "MARK_CHAT_AS_OPEN_OK_DEFAULT_R";
		
	}
	
	
}
