/*
 * Carries a done flag and a code as the response to a contact request. The buffer constructor
 * reads the parent's part, then the flag under V1 and the code under V2. write stores them under
 * the same keys in that order.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class SendContactRequestResponse extends FlaggedEvent {

	private boolean contactsDone;

	private String sbCode;

	public SendContactRequestResponse() {
		super(285212688, false);
	}

	private void readFields(final DataBuffer buffer) throws Exception {

		// A missing flag reads as false and a missing code as null.
		contactsDone = buffer.getBooleanOrDefault("V1", false);

		sbCode = buffer.getStringOrDefault("V2", null);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putBoolean("V1", contactsDone);
		buffer.putString("V2", sbCode);
		return buffer.flush();

	}

	public SendContactRequestResponse(final DataBuffer buffer)
			throws Exception {
		super(285212688, buffer, false);
		readFields(buffer);
	}

	public boolean getContactsDone() {
		return contactsDone;
	}

	public String getSbCode() {
		return sbCode;
	}

	public void setContactsDone(final boolean contactsDone) {
		this.contactsDone = contactsDone;
	}

	public void setSbCode(final String sbCode) {
		this.sbCode = sbCode;
	}

	@Override
	public String getEventName() {

		return "SEND_CONTACT_REQUEST_R";

	}

}
