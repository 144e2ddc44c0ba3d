/*
 * Asks the restful endpoint for the audit of one message. write sends the fixed command
 * "RESTGetMessageAudit", the api key under "api_key" and the message, with no inherited header.
 * readFields restores the key and the message from those same keys.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestGetMessageAuditRequest extends ApiPhpEvent {
	
	private String message;



	private void readFields(final DataBuffer m) throws Exception{
		setApiKey(m.getStringOrDefault("api_key", null));
		message = m.getStringOrDefault("message", null);
	}
	
	

	@Override
	public int write(DataBuffer m) throws Exception {
		m.putString("command", "RESTGetMessageAudit");
		m.putString("api_key", getApiKey());
		m.putString("message", message);
		return m.flush();
	}

	public RestGetMessageAuditRequest(final DataBuffer m) throws Exception {
		super(536871201, m, false);
		// Every constructor sets flagged after the superclass call, and a new constructor must do
		// the same to stay consistent.
		this.flagged = true;
		readFields(m);
	}

	public RestGetMessageAuditRequest(final String message) {
		super(536871201, false);
		this.flagged = true;
		this.message = message;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public RestGetMessageAuditRequest() {
		super(536871201, false);
		this.flagged = true;
	}

	@Override
	public String getEventName() {
		return "REST_GET_MESSAGE_AUDIT";
	}
	@Override
	public String buildUrl(String baseUrl) {
		// Uses the restful path, not the command one.
		return baseUrl + "/public-api/restful/rest-api.php";
	}
}
