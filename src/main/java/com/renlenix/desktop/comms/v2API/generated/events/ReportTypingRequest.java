/*
 * Reports a typing state tied to an sbcode. write sends the inherited header, then sbcode and
 * value, and the buffer constructor reads both keys back. The boolean state is stored in value as
 * ON or OFF.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ReportTypingRequest extends ApiPhpEvent {
	private String sbcode;
	private String value;

	private void readFields(final DataBuffer buffer) throws Exception {
		sbcode = buffer.getStringOrDefault("sbcode", null);
		value = buffer.getStringOrDefault("value", null);
	}

	public ReportTypingRequest() {
		super(0x2000009d, false);
	}

	public void setValue(boolean value) {
		if (value)
			this.value = "ON";
		else
			this.value = "OFF";
	}

	@Override
	public int write(DataBuffer buffer) throws Exception {
		writeHeader(buffer);
		buffer.putString("sbcode", sbcode);
		buffer.putString("value", value);
		return buffer.flush();
	}

	public ReportTypingRequest(DataBuffer buffer) throws Exception {
		super(0x2000009d, buffer, false);
		readFields(buffer);
	}

	public ReportTypingRequest(String sbcode, boolean value) {
		super(0x2000009d, false);
		this.sbcode = sbcode;

		if (value)
			this.value = "ON";
		else
			this.value = "OFF";
	}

	public String getSbcode() {
		return sbcode;
	}

	/**
	 * True only for the exact string ON; for example, a buffer holding OFF, or no value at all,
	 * gives false.
	 */
	public boolean isValue() {
		if ("ON".equals(value))
			return true;
		return false;
	}

	public void setSbcode(String sbcode) {
		this.sbcode = sbcode;
	}

	@Override
	public String getEventName() {
		return "REPORT_TYPING";
	}
}
