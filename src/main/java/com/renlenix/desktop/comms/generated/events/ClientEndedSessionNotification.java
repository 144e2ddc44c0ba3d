/*
 * Client event holding one code string, fromSBCode, stored under the short key V1. The buffer
 * constructor lets the base read first and readFields then fills the field. write puts the base
 * part, then V1, then flushes.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ClientEndedSessionNotification extends ClientEvent {

	public static final int CODE = 385875976;

	private String fromSBCode;

	public ClientEndedSessionNotification() {
		super(CODE);
	}

	public ClientEndedSessionNotification(DataBuffer in) throws Exception {
		super(CODE, in);
		readFields(in);
	}

	public ClientEndedSessionNotification(String fromSBCode) {
		super(CODE);
		this.fromSBCode = fromSBCode;
	}

	private void readFields(DataBuffer in) throws Exception {
		// The key V1 must stay identical to the one in write, or the value is dropped on a round
		// trip; null is the default passed.
		fromSBCode = in.getStringOrDefault("V1", null);
	}

	@Override
	public int write(final DataBuffer out) throws Exception {
		super.write(out);
		out.putString("V1", fromSBCode);
		return out.flush();
	}

	public String getFromSBCode() {
		return fromSBCode;
	}

	public void setFromSBCode(String fromSBCode) {
		this.fromSBCode = fromSBCode;
	}

	@Override
	public String getEventName() {
		return "CLIENT_ENDED_SESSION_NOTIFICATION_TO_CONTANCTS";
	}

}
