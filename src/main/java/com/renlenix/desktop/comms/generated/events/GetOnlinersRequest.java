package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * This event asks the server for the online users<BR><BR>
 *      This event will be sent as an HTTP request instead of raw protocol one
 */ 
public class GetOnlinersRequest extends ConfigurableEvent {
/* Event methods */
	public GetOnlinersRequest() {
		super(285212715, false);
	}
	
	@Override
	public int write(DataBuffer buff) throws Exception {
		// There are no parameters, so only the base fields are written.
		super.write(buff);
		return buff.flush();
	}
	
	public GetOnlinersRequest(DataBuffer buff) throws Exception {
		super(285212715, buff, false);
		readFields(buff);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
	}

/* Event info */
	@Override
	public String getEventName() {
		return "GET_ONLINERS";
	}

	/**
	 * Plain concatenation: a trailing "/" on baseUrl gives "//commands".
	 */
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/getOnliners.php";
	}
	
}
