/*
 * Builds a REST request that sends an HTML message. Instead of the inherited header, write puts a
 * fixed command name, the API key, user_email, group_sbcode, subject and html_message into the
 * buffer and then flushes. The buffer constructor restores the same keys through readFields and
 * passes the key to setApiKey, so getApiKey returns it on the next write. buildUrl targets the
 * restful endpoint.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestSendHtmlMessageRequest extends ApiPhpEvent {
	private String userEmail;
	private String groupSbcode;
	private String subject;
	private String htmlMessage;

	private void readFields(final DataBuffer buffer) throws Exception {
		setApiKey(buffer.getStringOrDefault("api_key", null));
		userEmail = buffer.getStringOrDefault("user_email", null);
		groupSbcode = buffer.getStringOrDefault("group_sbcode", null);
		subject = buffer.getStringOrDefault("subject", null);
		htmlMessage = buffer.getStringOrDefault("html_message", null);
	}

	public RestSendHtmlMessageRequest() {
		super(0x2000013c, false);
		// Set in each constructor before any field is filled, so every instance carries flagged
		// whichever way it is built.
		flagged = true;
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		buffer.putString("command", "RESTSendHTMLMessage");
		buffer.putString("api_key", getApiKey());
		buffer.putString("user_email", userEmail);
		buffer.putString("group_sbcode", groupSbcode);
		buffer.putString("subject", subject);
		buffer.putString("html_message", htmlMessage);
		return buffer.flush();
	}

	public RestSendHtmlMessageRequest(DataBuffer buffer) throws Exception {
		super(0x2000013c, buffer, false);
		flagged = true;
		readFields(buffer);
	}

	public RestSendHtmlMessageRequest(String userEmail, String groupSbcode, String subject, String htmlMessage) {
		super(0x2000013c, false);
		flagged = true;
		this.userEmail = userEmail;
		this.groupSbcode = groupSbcode;
		this.subject = subject;
		this.htmlMessage = htmlMessage;
	}

	public String getGroupSbcode() {
		return groupSbcode;
	}

	public String getHtmlMessage() {
		return htmlMessage;
	}

	public String getSubject() {
		return subject;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setGroupSbcode(String groupSbcode) {
		this.groupSbcode = groupSbcode;
	}

	public void setHtmlMessage(String htmlMessage) {
		this.htmlMessage = htmlMessage;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	@Override
	public String getEventName() {
		return "REST_SEND_HTML_MESSAGE";
	}

	@Override
	public String buildUrl(String baseUrl) {
		// Plain concatenation: a base of X becomes X/public-api/restful/rest-api.php, so a base
		// that ends in a slash yields a doubled slash.
		return baseUrl + "/public-api/restful/rest-api.php";
	}
}
