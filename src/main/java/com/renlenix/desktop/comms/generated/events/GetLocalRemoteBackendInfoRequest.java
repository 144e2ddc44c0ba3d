/*
 * Request carrying a user email and a key, aimed at a fixed public-api path under the caller's
 * base URL. It is filled through the two-argument constructor or the setters and then serialized
 * with write, or rebuilt from a DataBuffer, where the superclass reads first and readFields then
 * pulls both strings by name.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetLocalRemoteBackendInfoRequest extends ConfigurableEvent {

	private String userEmail;
	private String key;

	public GetLocalRemoteBackendInfoRequest() {
		// Every constructor passes the same id and true flag so built and parsed requests match.
		super(285212899, true);
	}

	/**
	 * Key names here must match those in write; renaming one side alone leaves that field at its
	 * null default after parsing.
	 */
	private void readFields(DataBuffer data) throws Exception {
		userEmail = data.getStringOrDefault("userEmail", null);
		key = data.getStringOrDefault("key", null);
	}

	@Override
	public int write(DataBuffer data) throws Exception {
		super.write(data);
		data.putString("userEmail", userEmail);
		// Null values are passed to putString unchanged; no field is checked before writing.
		data.putString("key", key);
		return data.flush();
	}

	public GetLocalRemoteBackendInfoRequest(String userEmail, String key) {
		super(285212899, true);
		this.userEmail = userEmail;
		this.key = key;
	}

	public GetLocalRemoteBackendInfoRequest(DataBuffer data) throws Exception {
		super(285212899, data, true);
		readFields(data);
	}


	public String getKey() {
		return key;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}


	@Override
	public String getEventName() {
		return "GET_LOCAL_REMOTE_BACKEND_INFO";
	}

	@Override
	public String buildUrl(String baseUrl) {
		// Plain concatenation appends the path to baseUrl unchanged, so a baseUrl ending in a
		// slash produces a double slash, and a null baseUrl becomes the text null followed by the
		// path.
		return baseUrl + "/public-api/conf/getLocalRemoteBkndInfo.php";
	}
}
