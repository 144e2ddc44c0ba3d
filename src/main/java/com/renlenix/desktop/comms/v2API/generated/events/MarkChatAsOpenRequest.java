/*
 * Pairs an sbcode with an offset for the MARK_CHAT_AS_OPEN event. Both are plain strings, written
 * after the inherited header and read back with null as the fallback for each key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class MarkChatAsOpenRequest extends ApiPhpEvent {
	
	private String sbCode;
	/**
	 * Held as text, not as a number, so no parsing or range check happens here.
	 */
	private String offset;



	private void readFields(final DataBuffer m) throws Exception{
		sbCode = m.getStringOrDefault("sbcode", null);
		offset = m.getStringOrDefault("offset", null);
	}
	
	

	@Override
	public int write(DataBuffer m) throws Exception {
		writeHeader(m);
		m.putString("sbcode", sbCode);
		m.putString("offset", offset);
		return m.flush();
	}

	/**
	 * The superclass reads its part of the buffer before readFields fills sbCode and offset.
	 */
	public MarkChatAsOpenRequest(final DataBuffer m) throws Exception {
		super(536871105, m, false);
		readFields(m);
	}

	public MarkChatAsOpenRequest(final String sbcode, final String offset) {
		super(536871105, false);
		sbCode = sbcode;
		this.offset = offset;
	}


	public String getOffset() {
		return offset;
	}

	public String getSbCode() {
		return sbCode;
	}


	public void setOffset(String offset) {
		this.offset = offset;
	}
	
	
	
	public void setSbCode(String sbcode) {
		this.sbCode = sbcode;
	}


	public MarkChatAsOpenRequest() {
		super(536871105, false);
	}

	@Override
	public String getEventName() {
		return "MARK_CHAT_AS_OPEN";
	}
}
