/*
 * Wraps a single sbcode value for the GET_MENTIONABLES event. The field is named sbCode but
 * travels under the lowercase key "sbcode", both when it is written after the header and when it
 * is read back.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetMentionablesRequest extends ApiPhpEvent {
	
	private String sbCode;



	private void readFields(final DataBuffer m) throws Exception{
		sbCode = m.getStringOrDefault("sbcode", null);
	}
	
	

	@Override
	public int write(DataBuffer m) throws Exception {
		writeHeader(m);
		m.putString("sbcode", sbCode);
		return m.flush();
	}

	/**
	 * Buffer parsing happens in two stages: the superclass fields first, then readFields for
	 * sbcode, with null as the fallback.
	 */
	public GetMentionablesRequest(final DataBuffer m) throws Exception {
		super(536871255, m, false);
		readFields(m);
	}

	public GetMentionablesRequest(final String sbcode) {
		super(536871255, false);
		sbCode = sbcode;
	}


	public String getSbCode() {
		return sbCode;
	}


	public void setSbCode(String sbcode) {
		this.sbCode = sbcode;
	}


	public GetMentionablesRequest() {
		super(536871255, false);
	}

	@Override
	public String getEventName() {
		return "GET_MENTIONABLES";
	}
}
