/*
 * Flagged response with no fields of its own. write adds nothing after the base class before
 * flushing, and building from a buffer reads no extra keys.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class S3CredentialsResponse2 extends FlaggedEvent {

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		return buffer.flush();
	}

	public S3CredentialsResponse2() {
		super(318767109, false);
	}

	public S3CredentialsResponse2(final DataBuffer buffer) throws Exception {
		super(318767109, buffer, false);
		// readFields reads no keys, so only the base constructor consumes the buffer.
		readFields(buffer);
	}

	private void readFields(final DataBuffer buffer) throws Exception {
	}

	@Override
	public String getEventName() {
		return "NOTIFY_DISCONNECTED_CLIENT_R";
	}

}
