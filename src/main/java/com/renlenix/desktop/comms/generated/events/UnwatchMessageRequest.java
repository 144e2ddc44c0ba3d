/*
 * Request event named "UNWATCH_MESSAGE" that carries one message id to the unWatchSBMessage.php
 * command. The id is stored under the key "SBMessageId" for both writing and reading.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UnwatchMessageRequest extends ConfigurableEvent {

	private String sbMessageId;

	public UnwatchMessageRequest() {
		super(285212795, false);
	}
	
	@Override
	public int write(com.renlenix.desktop.comms.base.DataBuffer buff)
			throws Exception {
		super.write(buff);
		
		// The key starts with capitals, unlike the field name, and readFields must use exactly the
		// same spelling.
		buff.putString("SBMessageId", sbMessageId);
		
		return buff.flush();
	}
	
	public UnwatchMessageRequest(String sbMessageId) {
		super(285212795, false);
		this.sbMessageId = sbMessageId;
	}
	
	public UnwatchMessageRequest(
			DataBuffer buff)
			throws Exception {
		super(285212795, buff, false);
		
		// readFields is declared further down, which Java allows for a private method called from
		// a constructor.
		readFields(buff);
	}

	private void readFields(DataBuffer buff) throws Exception {
		sbMessageId = buff.getStringOrDefault("SBMessageId", null);
	}
	
	public String getSBMessageId() {
		return sbMessageId;
	}
	
	public void setSBMessageId(String SBMessageId) {
		this.sbMessageId = SBMessageId;
	}
	
	@Override
	public String getEventName() {
		return "UNWATCH_MESSAGE";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		// A base "B" yields "B/commands/unWatchSBMessage.php".
		return baseUrl + "/commands/unWatchSBMessage.php";
	}
}
