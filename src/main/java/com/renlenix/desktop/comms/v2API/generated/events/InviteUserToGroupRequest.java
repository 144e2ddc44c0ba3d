/*
 * Request event naming a user and a group. write puts the inherited header and then the "user" and
 * "group" strings, and the buffer constructor reads both back, each null when absent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class InviteUserToGroupRequest extends ApiPhpEvent {

	private String user;
	private String group;


	public InviteUserToGroupRequest() {
		super(536870977, false);
	}

	private void readFields(final DataBuffer buffer) throws Exception {
		// A missing key gives null through the default, so a buffer holding only one of the two
		// keys still yields an event.
		this.user = buffer.getStringOrDefault("user", null);
		this.group = buffer.getStringOrDefault("group", null);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// The inherited header goes in before the two fields, as in the other header-based
		// requests here.
		this.writeHeader(buffer);
		buffer.putString("user", this.user);
		buffer.putString("group", this.group);

		return buffer.flush();
	}


	public InviteUserToGroupRequest(DataBuffer buffer) throws Exception {
		super(536870977, buffer, false);
		this.readFields(buffer);
	}

	public InviteUserToGroupRequest(String in_user, String in_group) {
		super(536870977, false);
		this.user = in_user;
		this.group = in_group;
	}


	public String getGroup() {
		return this.group;
	}

	public String getUser() {
		return this.user;
	}


	public void setGroup(String group) {
		this.group = group;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String getEventName() {
		return "INVITE_USER_TO_GROUP";
	}

}
