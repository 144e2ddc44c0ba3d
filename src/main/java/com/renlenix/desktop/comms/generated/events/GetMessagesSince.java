/*
 * Requests the messages for a code starting from a date, together with a message number, as a
 * configurable event. The code and date travel as strings and the number as an int under SBCode,
 * sinceDate and messageNumber. write emits them in the same order that readFields reads them, and
 * buildUrl adds a fixed command path to the base URL.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetMessagesSince extends ConfigurableEvent {

	private String sbCode;

	/**
	 * The date is kept as an unparsed string, and this class never reads its format.
	 */
	private String sinceDate;

	private int messageNumber;

	public GetMessagesSince() {
		super(285212695, false);
	}

	private void readFields(final DataBuffer buffer) throws Exception {

		sbCode = buffer.getStringOrDefault("SBCode", null);

		sinceDate = buffer.getStringOrDefault("sinceDate", null);

		// An absent messageNumber reads as 0, which is also the value a no-argument instance
		// holds.
		messageNumber = buffer.getIntOrDefault("messageNumber", 0);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putString("SBCode", sbCode);
		buffer.putString("sinceDate", sinceDate);
		buffer.putInt("messageNumber", messageNumber);
		return buffer.flush();

	}

	public GetMessagesSince(final String sbCode, final String sinceDate,
			final int messageNumber) {
		super(285212695, false);
		this.sbCode = sbCode;
		this.sinceDate = sinceDate;
		this.messageNumber = messageNumber;
	}

	public GetMessagesSince(final DataBuffer buffer) throws Exception {
		super(285212695, buffer, false);
		readFields(buffer);
	}

	public int getMessageNumber() {
		return messageNumber;
	}

	public String getSbCode() {
		return sbCode;
	}

	public String getSinceDate() {
		return sinceDate;
	}

	public void setMessageNumber(final int messageNumber) {
		this.messageNumber = messageNumber;
	}

	public void setSbCode(final String sbCode) {
		this.sbCode = sbCode;
	}

	public void setSinceDate(final String sinceDate) {
		this.sinceDate = sinceDate;
	}

	@Override
	public String getEventName() {

		return "GET_MESSAGES_SINCE";

	}

	@Override
	public String buildUrl(final String baseUrl) {
		return baseUrl + "/commands/getMessagesSince.php";
	}
}
