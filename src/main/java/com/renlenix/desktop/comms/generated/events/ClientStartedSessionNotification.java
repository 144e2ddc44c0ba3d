/*
 * Holds a sender code and a timestamp string for a client event, and round-trips them through a
 * DataBuffer under the keys V1 and V2. The buffer constructor lets the parent read first and then
 * fills both fields, and write follows the same order. getDefaultTimeout reuses the timestamp
 * string as a number.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ClientStartedSessionNotification extends ClientEvent {

	private String fromSbCode;

	private String timestamp;

	public ClientStartedSessionNotification() {
		super(385875975);
	}

	private void readFields(final DataBuffer buffer) throws Exception {

		// Both values default to null when their keys are absent.
		fromSbCode = buffer.getStringOrDefault("V1", null);

		timestamp = buffer.getStringOrDefault("V2", null);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("V1", fromSbCode);
		buffer.putString("V2", timestamp);
		return buffer.flush();

	}

	public ClientStartedSessionNotification(final DataBuffer buffer)
			throws Exception {
		super(385875975, buffer);
		readFields(buffer);
	}

	public ClientStartedSessionNotification(final String fromSBCode,
			final String timestamp) {
		// Unlike the ConfigurableEvent classes, this parent constructor takes only the event code.
		super(385875975);
		this.fromSbCode = fromSBCode;
		this.timestamp = timestamp;
	}

	public String getFromSbCode() {
		return fromSbCode;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setFromSbCode(final String fromSBCode) {
		this.fromSbCode = fromSBCode;
	}

	public void setTimestamp(final String timestamp) {
		this.timestamp = timestamp;
	}

	// Falls back to 0 when the timestamp is missing or not numeric.
	@Override
	public long getDefaultTimeout() {
		try {
			// Example: a timestamp of "1500" yields 1500, and the Long is unboxed to the long
			// return type.
			return Long.valueOf(getTimestamp());
		} catch(NumberFormatException e) {
			return 0;
	}}

	@Override
	public String getEventName() {

		return "CLIENT_STARTED_SESSION_NOTIFICATION_TO_CONTANCTS";

	}

}
