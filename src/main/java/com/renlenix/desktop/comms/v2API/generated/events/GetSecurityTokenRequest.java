/*
 * Request event with no fields of its own. It sends the inherited API key as "channel" and a fixed
 * "getSecurityToken" command to the command-api path, and a buffer read restores the key from
 * "channel".
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetSecurityTokenRequest extends ApiPhpEvent {

	public GetSecurityTokenRequest() {
		super(536871132, true);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		// No writeHeader call is made, so only these two keys are put before the flush.
		buffer.putString("channel", this.getApiKey());
		buffer.putString("command", "getSecurityToken");

		return buffer.flush();
	}


	public GetSecurityTokenRequest(DataBuffer buffer) throws Exception {
		super(536871132, buffer, true);
		this.readFields(buffer);
	}


	private void readFields(final DataBuffer buffer) throws Exception {
		this.setApiKey(buffer.getStringOrDefault("channel", null));
	}



	@Override
	public String getEventName() {
		return "GET_SECURITY_TOKEN";
	}

	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/public-api/commands/command-api.php";
	}

}
