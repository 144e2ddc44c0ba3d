/*
 * Builds a request with a single string under SBCode, and buildUrl appends the
 * sendContactUnrequest command path to a base URL. Construction from a buffer lets the superclass
 * read first, and then readFields restores the code. write puts the superclass part, then SBCode,
 * and then flushes.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SendContactUnRequest extends ConfigurableEvent {
	private String sbCode;

	public SendContactUnRequest() {
		super(285212689, false);
	}

	@Override
	public int write(DataBuffer dataBuffer) throws Exception {
		super.write(dataBuffer);
		dataBuffer.putString("SBCode", this.sbCode);
		return dataBuffer.flush();
	}

	public SendContactUnRequest(String sbCode) {
		super(285212689, false);
		this.sbCode = sbCode;

	}

	public SendContactUnRequest(DataBuffer dataBuffer) throws Exception {
		super(285212689, dataBuffer, false);
		this.readFields(dataBuffer);
	}

	private void readFields(DataBuffer dataBuffer) throws Exception {
		// If the SBCode key is absent, sbCode is left null, so the key spelling must stay the same
		// as in write.
		this.sbCode = dataBuffer.getStringOrDefault("SBCode", null);

	}

	public String getSbCode() {
		return this.sbCode;
	}

	public void setSbCode(String sbCode) {
		this.sbCode = sbCode;

	}

	@Override
	public String getEventName() {
		return "SEND_CONTACT_UN_REQUEST";
	}

	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/sendContactUnrequest.php";
	}
}
