/*
 * Response event for starting a session that carries one session id string. It overrides the
 * inherited session id accessors so they read and write the local sessionId4 field, which is what
 * write emits after the superclass data and what readFields fills once the superclass has read the
 * buffer.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class StartSessionResponse extends FlaggedEvent {

	private String sessionId4;
	private String userEmail;

	public StartSessionResponse() {
		// Both constructors pass the same id and false flag.
		super(318767107, false);
	}

	@Override
	public int write(final DataBuffer data) throws Exception {
		super.write(data);
		// The session id is put after the superclass data and before flush, the same position
		// readFields reads it from.
		data.putString("", sessionId4);
		return data.flush();
	}

	public StartSessionResponse(DataBuffer data) throws Exception {
		super(318767107, data, false);
		readFields(data);
	}

	private void readFields(DataBuffer data) throws Exception {
		// Runs after the superclass constructor, so any session id it holds is replaced by this
		// value.
		sessionId4 = data.getStringOrDefault("", null);
	}

	@Override
	public void setSessionId(String sessionId) {
		this.sessionId4 = sessionId;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	@Override
	public String getSessionId() {
		return sessionId4;
	}

	@Override
	public String getEventName() {
		return "START_SESSION_R";
	}

}
