/*
 * Request event carrying one call id. It is written after the inherited header under the key
 * "call" and read back from the same key, null when missing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class MeetAckRingRequest extends ApiPhpEvent {

	/**
	 * The field is named callId, but it is sent and read under "call", so a rename on either side
	 * must keep that key unchanged.
	 */
	private String callId;


	public MeetAckRingRequest() {
		super(536871171, false);
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		this.writeHeader(buffer);
		buffer.putString("call", this.callId);

		return buffer.flush();
	}


	public MeetAckRingRequest(DataBuffer buffer) throws Exception {
		super(536871171, buffer, false);
		this.readFields(buffer);
	}

	public MeetAckRingRequest(String in_callId) {
		super(536871171, false);
		this.callId = in_callId;
	}


	private void readFields(final DataBuffer buffer) throws Exception {
		this.callId = buffer.getStringOrDefault("call", null);
	}


	public String getCallId() {
		return this.callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	@Override
	public String getEventName() {
		return "MEET_ACK_RING";
	}

}
