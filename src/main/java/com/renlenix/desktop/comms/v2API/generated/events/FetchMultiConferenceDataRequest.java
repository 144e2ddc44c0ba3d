/*
 * Request event holding a single token. The header from writeHeader goes first, then the token
 * under the key "token". The buffer constructor reads that key back and leaves the field null when
 * it is missing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class FetchMultiConferenceDataRequest extends ApiPhpEvent {

	private String token;


	public FetchMultiConferenceDataRequest() {
		super(536871168, false);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		this.writeHeader(buffer);
		buffer.putString("token", this.token);

		return buffer.flush();
	}


	public FetchMultiConferenceDataRequest(DataBuffer buffer) throws Exception {
		super(536871168, buffer, false);
		this.readFields(buffer);
	}

	public FetchMultiConferenceDataRequest(String in_token) {
		super(536871168, false);
		this.token = in_token;
	}


	private void readFields(final DataBuffer buffer) throws Exception {
		this.token = buffer.getStringOrDefault("token", null);
	}


	/**
	 * Despite their names, getApiKey and setApiKey read and write this class's token field, which
	 * is the value sent under "token".
	 */
	public String getApiKey() {
		return this.token;
	}

	public void setApiKey(String token) {
		this.token = token;
	}

	@Override
	public String getEventName() {
		return "FETCH_MULTI_CONFERENCE_DATA";
	}

}
