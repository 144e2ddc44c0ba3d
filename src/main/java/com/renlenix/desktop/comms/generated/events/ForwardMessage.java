/*
 * Describes a message to forward: a message id, a code, a unique id, a latitude and longitude
 * pair, a date and a chat type. The values go through a DataBuffer under the keys SBMessageId,
 * SBCode, msgUniqueId, latitude, longitude and msgDate. readFields and write use the same keys in
 * the same order. buildUrl points the request at a fixed forwarding command under the given base.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ForwardMessage extends ConfigurableEvent {

	private String sbMessageId;

	private String sbCode;

	private String uniqueId;

	private double latitude;

	private double longitude;

	private long msgDate;

	private String chatType;

	public ForwardMessage() {
		super(285212775, false);
	}

	private void readFields(final DataBuffer buffer) throws Exception {

		// Missing strings become null, missing coordinates 0.0 and a missing date 0, so a bare
		// buffer yields an event that holds only defaults.
		sbMessageId = buffer.getStringOrDefault("SBMessageId", null);

		sbCode = buffer.getStringOrDefault("SBCode", null);

		// The field uniqueId is stored under msgUniqueId, so renaming either side must keep this
		// key intact.
		uniqueId = buffer.getStringOrDefault("msgUniqueId", null);

		latitude = buffer.getDoubleOrDefault("latitude", 0.0);

		longitude = buffer.getDoubleOrDefault("longitude", 0.0);

		msgDate = buffer.getLongOrDefault("msgDate", 0);
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		// Parent fields go first, and each key name here must match its counterpart in readFields
		// for a written event to read back.
		super.write(buffer);
		buffer.putString("SBMessageId", sbMessageId);
		buffer.putString("SBCode", sbCode);
		buffer.putString("msgUniqueId", uniqueId);
		buffer.putDouble("latitude", latitude);
		buffer.putDouble("longitude", longitude);
		buffer.putLong("msgDate", msgDate);
		return buffer.flush();

	}

	/**
	 * All seven fields are assigned directly with no checks, so null strings and zero coordinates
	 * are accepted as given.
	 */
	public ForwardMessage(final String sbMessageId, final String sbCode,
			final String uniqueId, final double latitude,
			final double longitude, final long msgDate, final String chatType) {
		super(285212775, false);
		this.sbMessageId = sbMessageId;
		this.sbCode = sbCode;
		this.uniqueId = uniqueId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.msgDate = msgDate;
		this.chatType = chatType;
	}

	public ForwardMessage(final DataBuffer buffer) throws Exception {
		super(285212775, buffer, false);
		readFields(buffer);
	}

	public String getChatType() {
		return chatType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getMsgDate() {
		return msgDate;
	}

	public String getSbCode() {
		return sbCode;
	}

	public String getSbMessageId() {
		return sbMessageId;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setChatType(final String chatType) {
		this.chatType = chatType;
	}

	public void setLatitude(final double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(final double longitude) {
		this.longitude = longitude;
	}

	public void setMsgDate(final long msgDate) {
		this.msgDate = msgDate;
	}

	public void setSbCode(final String sbCode) {
		this.sbCode = sbCode;
	}

	public void setSbMessageId(final String sbMessageId) {
		this.sbMessageId = sbMessageId;
	}

	public void setUniqueId(final String uniqueId) {
		this.uniqueId = uniqueId;
	}

	@Override
	public String getEventName() {

		return "FORWARD_MESSAGE";

	}

	@Override
	public String buildUrl(final String baseUrl) {
		return baseUrl + "/commands/forwardSBMessage.php";
	}
}
