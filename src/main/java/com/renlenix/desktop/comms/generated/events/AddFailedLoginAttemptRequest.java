/*
 * Carries one user email as an event under CODE, named ADD_FAILED_LOGIN_ATTEMPT. The buffer
 * constructor lets the base read its part first and readFields then fills the email. write works
 * the same way in reverse: base part, then the email, then it returns the flush result.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class AddFailedLoginAttemptRequest extends ConfigurableEvent {

	public static final int CODE = 318771218;

	private String userEmail;

	public AddFailedLoginAttemptRequest() {
		super(CODE, false);
	}

	public AddFailedLoginAttemptRequest(String userEmail) {
		super(CODE, false);
		this.userEmail = userEmail;
	}

	public AddFailedLoginAttemptRequest(DataBuffer in) throws Exception {
		super(CODE, in, false);
		readFields(in);
	}

	private void readFields(DataBuffer in) throws Exception {
		// null is passed as the default here, and the key must match the one used in write, or the
		// email is lost on a round trip.
		userEmail = in.getStringOrDefault("userEmail", null);
	}

	@Override
	public int write(final DataBuffer out) throws Exception {
		super.write(out);
		out.putString("userEmail", userEmail);
		return out.flush();
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	@Override
	public String getEventName() {
		return "ADD_FAILED_LOGIN_ATTEMPT";
	}

}
