/*
 * Sends an email and a token as the requestSBInvitation command to the command-api endpoint.
 * getApiKey and setApiKey are overridden to use the token field, so write puts the token under
 * both "channel" and "token".
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RequestSbInvitationRequest extends ApiPhpEvent {
	
	private String email;
	private String token;



	private void readFields(final DataBuffer m) throws Exception{
		// setApiKey stores the "channel" value in token, and the line after next overwrites it
		// from the "token" key, so "token" decides the final value.
		setApiKey(m.getStringOrDefault("channel", null));
		email = m.getStringOrDefault("email", null);
		token = m.getStringOrDefault("token", null);
	}
	
	

	@Override
	public int write(DataBuffer m) throws Exception {
		m.putString("channel", getApiKey());
		m.putString("command", "requestSBInvitation");
		m.putString("email", email);
		m.putString("token", token);
		return m.flush();
	}

	public RequestSbInvitationRequest(final DataBuffer m) throws Exception {
		super(536871135, m, true);
		readFields(m);
	}

	public RequestSbInvitationRequest(final String email, final String token) {
		super(536871135, true);
		this.email = email;
		this.token = token;
	}


	public String getEmail() {
		return email;
	}

	/**
	 * Overrides the inherited key with the token field.
	 */
	public String getApiKey() {
		return token;
	}


	public void setEmail(String email) {
		this.email = email;
	}
	
	
	
	public void setApiKey(String token) {
		this.token = token;
	}


	public RequestSbInvitationRequest() {
		super(536871135, true);
	}

	@Override
	public String getEventName() {
		return "REQUEST_SB_INVITATION";
	}
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/public-api/commands/command-api.php";
	}
}
