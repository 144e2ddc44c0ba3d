/*
 * Builds a REST contact request. Instead of the inherited header, write emits a fixed command
 * name, the API key and user_email. buildUrl points it at the restful endpoint path under the base
 * URL. Reading from a buffer restores the API key through setApiKey and then the email.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestContactRequest extends ApiPhpEvent {
	private String userEmail;

	private void readFields(final DataBuffer buffer) throws Exception {
		setApiKey(buffer.getStringOrDefault("api_key", null));
		userEmail = buffer.getStringOrDefault("user_email", null);
	}

	public RestContactRequest() {
		super(0x20000118, false);
		// Set in every constructor, so an instance carries flagged whichever way it is built.
		flagged = true;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		buffer.putString("command", "RESTContactRequest");
		buffer.putString("api_key", getApiKey());
		buffer.putString("user_email", userEmail);
		return buffer.flush();
	}

	public RestContactRequest(DataBuffer buffer) throws Exception {
		super(0x20000118, buffer, false);
		flagged = true;
		readFields(buffer);
	}

	public RestContactRequest(String userEmail) {
		super(0x20000118, false);
		flagged = true;
		this.userEmail = userEmail;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	@Override
	public String getEventName() {
		return "REST_CONTACT_REQUEST";
	}

	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/public-api/restful/rest-api.php";
	}
}
