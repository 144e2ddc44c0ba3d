/*
 * Sends a single code as a configurable event and points it at a fixed command path under the base
 * URL. The code is stored under the SBCode key both when written and when read back, and it stays
 * null until set or read.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ResolveR1Notification extends ConfigurableEvent {

	private String sbCode;

	public ResolveR1Notification() {
		super(285212707, false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("SBCode", sbCode);
		return buffer.flush();

	}

	public ResolveR1Notification(final String sbCode) {
		super(285212707, false);
		this.sbCode = sbCode;
	}

	/**
	 * The parent reads its part of the buffer before readFields fills the code, which is null if
	 * the key is missing.
	 */
	public ResolveR1Notification(final DataBuffer buffer) throws Exception {
		super(285212707, buffer, false);
		readFields(buffer);
	}

	private void readFields(final DataBuffer buffer) throws Exception {

		sbCode = buffer.getStringOrDefault("SBCode", null);
	}

	public String getSbCode() {
		return sbCode;
	}

	public void setSbCode(final String sbCode) {
		this.sbCode = sbCode;
	}

	@Override
	public String getEventName() {

		return "RESOLVE_R1_NOTIFICATION";

	}

	@Override
	public String buildUrl(final String baseUrl) {
		return baseUrl + "/commands/resolveR1.php";
	}
}
