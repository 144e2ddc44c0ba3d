/*
 * Configurable event holding a group code and a user locator under the keys groupSBCode and
 * userLocator. Its URL is built by appending a fixed command path to a base.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UploadAttributes extends ConfigurableEvent {

	private String userLocator;
	private String groupSBCode;

	/**
	 * Keys are the literal field names, each read with a null fallback; write uses the same two
	 * keys.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		this.groupSBCode = buffer.getStringOrDefault("groupSBCode", null);
		this.userLocator = buffer.getStringOrDefault("userLocator", null);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("groupSBCode", this.groupSBCode);
		buffer.putString("userLocator", this.userLocator);
		return buffer.flush();
	}

	public UploadAttributes() {
		super(285212861, false);
	}

	/**
	 * Sets both fields directly without a buffer, with the same id and false flag as the other
	 * constructors.
	 */
	public UploadAttributes(final String groupSBCode, final String userLocator) {
		super(285212861, false);
		this.groupSBCode = groupSBCode;
		this.userLocator = userLocator;
	}

	public UploadAttributes(final DataBuffer buffer) throws Exception {
		super(285212861, buffer, false);
		readFields(buffer);
	}

	public String getGroupSBCode() {
		return groupSBCode;
	}

	public String getUserLocator() {
		return userLocator;
	}

	public void setGroupSBCode(final String groupSBCode) {
		this.groupSBCode = groupSBCode;
	}

	public void setUserLocator(final String userLocator) {
		this.userLocator = userLocator;
	}

	@Override
	public String getEventName() {
		return "REMOVE_GROUP_ADMIN";
	}

	@Override
	public String buildUrl(final String baseUrl) {
		// Plain concatenation: a base "B" yields "B/commands/removeGroupAdmin.php", and a base
		// ending in a slash gives a double slash.
		return baseUrl + "/commands/removeGroupAdmin.php";
	}

}
