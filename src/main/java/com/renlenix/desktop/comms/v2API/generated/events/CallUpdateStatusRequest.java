/*
 * Carries a call id and a status for the CALL_UPDATE_STATUS event. The values are either set by
 * the caller or read back from a DataBuffer under the keys "call" and "status". write emits the
 * inherited header first and then both fields, so the keys used for reading and writing must stay
 * identical.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class CallUpdateStatusRequest extends ApiPhpEvent {
	
	private String callId;
	private String status;



	private void readFields(final DataBuffer m) throws Exception{
		callId = m.getStringOrDefault("call", null);
		status = m.getStringOrDefault("status", null);
	}
	
	

	@Override
	public int write(DataBuffer m) throws Exception {
		writeHeader(m);
		m.putString("call", callId);
		m.putString("status", status);
		return m.flush();
	}

	/**
	 * The superclass reads its part of the buffer before readFields takes the two fields, with
	 * null passed as the fallback for each key.
	 */
	public CallUpdateStatusRequest(final DataBuffer m) throws Exception {
		super(536871237, m, false);
		readFields(m);
	}

	/**
	 * Every constructor passes the same code and flag to the superclass, so change them together.
	 */
	public CallUpdateStatusRequest(final String callId, final String status) {
		super(536871237, false);
		this.callId = callId;
		this.status = status;
	}


	public String getCallId() {
		return callId;
	}

	public String getStatus() {
		return status;
	}


	public void setCallId(String callId) {
		this.callId = callId;
	}
	
	
	
	public void setStatus(String status) {
		this.status = status;
	}


	public CallUpdateStatusRequest() {
		super(536871237, false);
	}

	@Override
	public String getEventName() {
		return "CALL_UPDATE_STATUS";
	}
}
