/*
 * Successful reply to a mark-message-as request, carrying a MessageActions payload keyed "data".
 * It is either filled by setData and serialized by write, or decoded from a DataBuffer. When
 * decoded, readData recovers the payload after the base constructor runs.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageActions;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MarkMessageAsOkDefaultR extends ApiTrackedEvent {

	private MessageActions data;

	
	public MarkMessageAsOkDefaultR() {
		
		super(536871002, false);
		
	}

	@Override
	public MarkMessageAsRequest getRequest() {

		BaseEvent request = this.request;

		if (request != null && request instanceof MarkMessageAsRequest) {

				return (MarkMessageAsRequest)request;

		}
		else {

			return null;

		}
		
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {

		writeHeader(buffer);

		MessageActions data = this.data;

		if (data != null) {

			// Only a non-null payload is converted with toMap and stored; otherwise nothing
			// follows the header.
			buffer.putMap("data", data.toMap());

		}

		return buffer.flush();

	}

	
	public MarkMessageAsOkDefaultR(final DataBuffer buffer) throws Exception {

		super(536871002, buffer, false);
		readData(buffer);

	}

	private void readData(final DataBuffer buffer) throws Exception {

		try {

			// Any exception from this constructor is dropped, so data remains null.
			data = new MessageActions(buffer, "data", false);

		}
		catch (Exception e) {};

	}

	public void setData(MessageActions data) {

		this.data = data;

	}

	public MessageActions getData() {

		return this.data;

	}

	@Override
	public String getEventName() {
		
		return "MARK_MESSAGE_AS_OK_DEFAULT_R";
		
	}
	
	
}
