/*
 * Request with no payload of its own, sent to the getWebToken command path; write adds nothing
 * beyond the superclass data before flushing and the parsing constructor reads no extra fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetWebTokenRequest extends ConfigurableEvent {

	public GetWebTokenRequest() {
		super(285212849, false);
	}

	@Override
	public int write(DataBuffer data) throws Exception {
		super.write(data);
		return data.flush();
	}

	public GetWebTokenRequest(DataBuffer data) throws Exception {
		super(285212849, data, false);
		readFields(data);
	}

	private void readFields(DataBuffer data) throws Exception {
	}



	@Override
	public String getEventName() {
		return "GET_WEB_TOKEN";
	}

	@Override
	public String buildUrl(String baseUrl) {
		// The path is appended to baseUrl by plain concatenation with no slash handling.
		return baseUrl + "/commands/getWebToken.php";
	}
}
