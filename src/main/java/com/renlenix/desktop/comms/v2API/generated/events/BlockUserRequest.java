/*
 * Builds a request to block or unblock one user. write emits the inherited header, then the user
 * and action strings, and the buffer constructor reads the same two keys back. The block flag is
 * stored in action as ON or OFF.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class BlockUserRequest extends ApiPhpEvent {
	private String user;
	private String action;

	private void readFields(final DataBuffer buffer) throws Exception {
		user = buffer.getStringOrDefault("user", null);
		action = buffer.getStringOrDefault("action", null);
	}

	public BlockUserRequest() {
		super(0x2000001d, false);
	}

	public void setBlock(boolean block) {
		if (block)
			this.action = "ON";
		else
			this.action = "OFF";
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		buffer.putString("user", user);
		buffer.putString("action", action);
		return buffer.flush();
	}

	public BlockUserRequest(DataBuffer buffer) throws Exception {
		super(0x2000001d, buffer, false);
		readFields(buffer);
	}

	public BlockUserRequest(String user, boolean block) {
		super(0x2000001d, false);
		this.user = user;

		if (block)
			this.action = "ON";
		else
			this.action = "OFF";
	}

	/**
	 * True only when action equals ON exactly, so an action missing from a buffer reads as
	 * unblock.
	 */
	public boolean isBlock() {
		if ("ON".equals(action))
			return true;
		return false;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String getEventName() {
		return "BLOCK_USER";
	}
}
