/*
 * Asks for a user, given by a code, to be unblocked, and routes the request to a fixed command
 * path under the base URL. The code is the only payload and travels under SBCode in both
 * directions; the buffer constructor leaves it null when the key is absent.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UnblockUser extends ConfigurableEvent {

	private String sbCode;

	public UnblockUser() {
		super(285212691, false);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		// Written after the parent's fields, which matches the read order in the buffer
		// constructor.
		buffer.putString("SBCode", sbCode);
		return buffer.flush();

	}

	public UnblockUser(final String sbCode) {
		super(285212691, false);
		this.sbCode = sbCode;
	}

	public UnblockUser(final DataBuffer buffer) throws Exception {
		super(285212691, buffer, false);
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

		return "UN_BLOCK_USER";

	}

	@Override
	public String buildUrl(final String baseUrl) {
		return baseUrl + "/commands/unblockUser.php";
	}
}
