/*
 * Sends an email address as the goOldOrNew command to the command-api endpoint built by buildUrl.
 * Instead of the inherited header, write emits the api key under "channel" and a fixed "command"
 * value. readFields restores the key from "channel", so both sides must keep that key name.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GoOldOrNewRequest extends ApiPhpEvent {
	
	private String email;



	private void readFields(final DataBuffer m) throws Exception{
		setApiKey(m.getStringOrDefault("channel", null));
		email = m.getStringOrDefault("email", null);
	}
	
	

	@Override
	public int write(DataBuffer m) throws Exception {
		m.putString("channel", getApiKey());
		m.putString("command", "goOldOrNew");
		m.putString("email", email);
		return m.flush();
	}

	public GoOldOrNewRequest(final DataBuffer m) throws Exception {
		super(536871114, m, true);
		readFields(m);
	}

	public GoOldOrNewRequest(final String email) {
		super(536871114, true);
		this.email = email;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public GoOldOrNewRequest() {
		super(536871114, true);
	}

	@Override
	public String getEventName() {
		return "GO_OLD_OR_NEW";
	}
	@Override
	public String buildUrl(String baseUrl) {
		// A base of "B" becomes "B/public-api/commands/command-api.php".
		return baseUrl + "/public-api/commands/command-api.php";
	}
}
