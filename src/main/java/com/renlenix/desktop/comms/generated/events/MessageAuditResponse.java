/*
 * Configurable event with two int and three string fields stored under named keys such as xItems
 * and GSSBCode, plus a URL built from a caller-supplied base. The buffer constructor fills the
 * fields through readFields using the same keys as write, while the field constructor sets them
 * directly without touching a buffer.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class MessageAuditResponse extends ConfigurableEvent {

	private int attachmentType;
	private String sbCode;
	private int itemCount;
	private String date;
	private String sense;

	/**
	 * Missing int keys fall back to 0 and missing string keys to null; every key name here must
	 * stay equal to its partner in write.
	 */
	private void readFields(final DataBuffer buffer) throws Exception {
		this.itemCount = buffer.getIntOrDefault("xItems", 0);
		this.date = buffer.getStringOrDefault("yDate", null);
		this.sense = buffer.getStringOrDefault("zSense", null);
		this.attachmentType = buffer.getIntOrDefault("attachmentType", 0);
		this.sbCode = buffer.getStringOrDefault("GSSBCode", null);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		super.write(buffer);
		buffer.putInt("xItems", this.itemCount);
		buffer.putString("yDate", this.date);
		buffer.putString("zSense", this.sense);
		buffer.putInt("attachmentType", this.attachmentType);
		buffer.putString("GSSBCode", this.sbCode);
		return buffer.flush();
	}

	public MessageAuditResponse() {
		super(285212829, false);
	}

	public MessageAuditResponse(final DataBuffer buffer) throws Exception {
		super(285212829, buffer, false);
		readFields(buffer);
	}

	/**
	 * Calls super directly rather than this(), passing the same id and false flag as the
	 * no-argument constructor.
	 */
	public MessageAuditResponse(final int xItems, final String yDate, final String zSense, final int attachmentType,
			                    final String sBCode) {
		super(285212829, false);
		this.itemCount = xItems;
		this.date = yDate;
		this.sense = zSense;
		this.attachmentType = attachmentType;
		this.sbCode = sBCode;
	}

	public int getAttachmentType() {
		return attachmentType;
	}

	public String getSbCode() {
		return sbCode;
	}

	public int getItemCount() {
		return itemCount;
	}

	public String getDate() {
		return date;
	}

	public String getSense() {
		return sense;
	}

	public void setAttachmentType(final int attachmentType) {
		this.attachmentType = attachmentType;
	}

	public void setSbCode(final String sBCode) {
		this.sbCode = sBCode;
	}

	public void setItemCount(final int xItems) {
		this.itemCount = xItems;
	}

	public void setDate(final String yDate) {
		this.date = yDate;
	}

	public void setSense(final String zSense) {
		this.sense = zSense;
	}

	@Override
	public String getEventName() {
		return "GET_CLOUD";
	}

	@Override
	public String buildUrl(final String baseUrl) {
		return baseUrl + "/commands/navigateCloudTL.php";
	}

}
