/*
 * Request carrying a user email and a language string, sent to the passwordReset command path.
 * Values come from the two-argument constructor or setters and are written by name; the parsing
 * constructor lets the superclass read first, then readFields fetches both strings by the same
 * names, defaulting to null.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class PasswordResetRequest extends ConfigurableEvent {

	private String userEmail;
	private String lang;

	public PasswordResetRequest() {
		// All three constructors pass the same id and true flag, so built and parsed requests
		// agree.
		super(285212903, true);
	}

	private void readFields(DataBuffer data) throws Exception {
		// Key names mirror write exactly; a mismatch would silently leave the field null after
		// parsing.
		userEmail = data.getStringOrDefault("userEmail", null);
		lang = data.getStringOrDefault("lang", null);
	}

	@Override
	public int write(DataBuffer data) throws Exception {
		super.write(data);
		data.putString("userEmail", userEmail);
		// Null email or language is written as is; no check is made before flush.
		data.putString("lang", lang);
		return data.flush();
	}

	public PasswordResetRequest(String userEmail, String lang) {
		super(285212903, true);
		this.userEmail = userEmail;
		this.lang = lang;
	}

	public PasswordResetRequest(DataBuffer data) throws Exception {
		super(285212903, data, true);
		readFields(data);
	}


	public String getLang() {
		return lang;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}


	@Override
	public String getEventName() {
		return "PASSWORD_RESET";
	}

	@Override
	public String buildUrl(String baseUrl) {
		// The path is appended to baseUrl without any slash handling.
		return baseUrl + "/commands/passwordReset.php";
	}
}
