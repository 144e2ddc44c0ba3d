/*
 * Sends a suspend-user request with no payload. write emits only the inherited header and flushes,
 * and the buffer constructor reads nothing beyond what its superclass takes.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class SuspendUserRequest extends ApiPhpEvent {

	public SuspendUserRequest() {
		super(0x20000106, false);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		return buffer.flush();
	}

	public SuspendUserRequest(DataBuffer buffer) throws Exception {
		super(0x20000106, buffer, false);
		readPayload(buffer);
	}

	private void readPayload(final DataBuffer buffer) throws Exception {
		// empty payload
	}

	@Override
	public String getEventName() {
		return "SUSPEND_USER";
	}
}
