/*
 * Requests the phone log with an empty payload. write emits only the inherited header before
 * flushing, and reading from a buffer adds nothing beyond what the superclass constructor takes.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetPhoneLogRequest extends ApiPhpEvent {

	public GetPhoneLogRequest() {
		super(0x2000014b, false);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		return buffer.flush();
	}

	public GetPhoneLogRequest(DataBuffer buffer) throws Exception {
		super(0x2000014b, buffer, false);
		readPayload(buffer);
	}

	private void readPayload(final DataBuffer buffer) throws Exception {
		// empty payload
	}

	@Override
	public String getEventName() {
		return "GET_PHONE_LOG";
	}
}
