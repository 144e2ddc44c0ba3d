/*
 * Request with no fields of its own. write sends only the ConfigurableEvent base fields, and
 * buildUrl gives the endpoint by appending a fixed path to the base URL.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Request for the list of name servers.
 */
public class GetNsServersRequest extends ConfigurableEvent {

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		return buffer.flush();
	}

	public GetNsServersRequest(){
		super(285212787, true);
	}

	public GetNsServersRequest(final DataBuffer obf) throws Exception{
		super(285212787, obf, true);
		readFields(obf);
	}

	//Field reading method
	private void readFields(final DataBuffer obf) throws Exception {
	}

//	========== Event name & URL ============

	@Override
	public String getEventName(){
		return "GET_NS_SERVERS";
	}

	@Override
	public String buildUrl(final String baseUrl){
		// Plain concatenation: base "B" yields "B/commands/getNSServers.php", so a base ending in
		// a slash gives a doubled slash.
		return baseUrl + "/commands/getNSServers.php";
	}
}
