/*
 * Asks for the chat audit of one user. write emits the inherited header and then the user string,
 * and the buffer constructor reads that user back.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetContactChatAuditRequest extends ApiPhpEvent {
	private String user;

	public GetContactChatAuditRequest() {
		super(0x20000095, false);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		buffer.putString("user", user);
		return buffer.flush();
	}

	public GetContactChatAuditRequest(DataBuffer buffer) throws Exception {
		super(0x20000095, buffer, false);
		// Runs after the superclass constructor; user becomes null if the buffer has no user key.
		readFields(buffer);
	}

	public GetContactChatAuditRequest(String user) {
		super(0x20000095, false);
		this.user = user;
	}

	private void readFields(final DataBuffer buffer) throws Exception {
		user = buffer.getStringOrDefault("user", null);
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String getEventName() {
		return "GET_CONTACT_CHAT_AUDIT";
	}
}
