/*
 * Holds one message identifier for the DELETE_MESSAGE_2 event. It moves that value to and from a
 * DataBuffer under the "message" key, after the inherited header when writing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class DeleteMessageRequest extends ApiPhpEvent {
	
	private String message;




	@Override
	public int write(DataBuffer m) throws Exception {
		writeHeader(m);
		m.putString("message", message);
		return m.flush();
	}

	/**
	 * The superclass reads its part of the buffer first; readFields then takes the message,
	 * falling back to null.
	 */
	public DeleteMessageRequest(final DataBuffer m) throws Exception {
		super(536870959, m, false);
		readFields(m);
	}

	public DeleteMessageRequest(final String message) {
		super(536870959, false);
		this.message = message;
	}

	private void readFields(final DataBuffer m) throws Exception{
		message = m.getStringOrDefault("message", null);
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public DeleteMessageRequest() {
		super(536870959, false);
	}

	@Override
	public String getEventName() {
		return "DELETE_MESSAGE_2";
	}
}
