/*
 * Redirect reply for a mark-chat-as-open request with a DatacenterRouting payload under "data".
 * Encoding and decoding use the same event code and the same "data" name, so what write produces
 * matches what the buffer constructor reads.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MarkChatAsOpenRedirectDefaultR extends ApiTrackedEvent {

	private DatacenterRouting data;

	
	public MarkChatAsOpenRedirectDefaultR() {
		
		super(536936643, false);
		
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

		DatacenterRouting data = this.data;

		if (data != null) {

			// The header is written before the payload, and a null data leaves only the header.
			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public MarkChatAsOpenRedirectDefaultR(final DataBuffer buffer) throws Exception {

		super(536936643, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// A thrown exception is ignored, so a failed read yields null from getData.
			data = new DatacenterRouting(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(DatacenterRouting data) {

		this.data = data;

	}

	public DatacenterRouting getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "MARK_CHAT_AS_OPEN_REDIRECT_DEFAULT_R";
		
	}
	
	
}
