/*
 * Request event for the restful rest-api path. It sends a fixed "RESTGetS3Credentials" command
 * with the inherited API key and a file's size, MIME type and MD5 string. No header is written;
 * the API key travels in the body as "api_key" and is restored from that key when the event is
 * built from a buffer. Each constructor sets flagged, so all three ways of building the event
 * agree on it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class RestGetS3CredentialsRequest extends ApiPhpEvent {

	/**
	 * Read with getIntOrDefault, so a missing size becomes 0.
	 */
	private int size;
	private String mimeType;
	private String md5;


	public RestGetS3CredentialsRequest() {
		super(536871204, false);
		this.flagged = true;
	}

	private void readFields(final DataBuffer buffer) throws Exception {
		this.setApiKey(buffer.getStringOrDefault("api_key", null));
		this.size = buffer.getIntOrDefault("size", 0);
		this.mimeType = buffer.getStringOrDefault("mime_type", null);
		this.md5 = buffer.getStringOrDefault("md5", null);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// The command name is a literal, not a field, so every instance asks for the same command.
		buffer.putString("command", "RESTGetS3Credentials");
		buffer.putString("api_key", this.getApiKey());
		buffer.putInt("size", this.size);
		buffer.putString("mime_type", this.mimeType);
		buffer.putString("md5", this.md5);

		return buffer.flush();
	}


	public RestGetS3CredentialsRequest(DataBuffer buffer) throws Exception {
		super(536871204, buffer, false);
		this.flagged = true;
		this.readFields(buffer);
	}

	public RestGetS3CredentialsRequest(int in_size, String in_mimeType, String in_md5) {
		super(536871204, false);
		this.flagged = true;
		this.size = in_size;
		this.mimeType = in_mimeType;
		this.md5 = in_md5;
	}


	public String getMd5() {
		return this.md5;
	}

	public String getMimeType() {
		return this.mimeType;
	}

	public int getSize() {
		return this.size;
	}


	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public String getEventName() {
		return "REST_GET_S3_CREDENTIALS";
	}

	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/public-api/restful/rest-api.php";
	}

}
