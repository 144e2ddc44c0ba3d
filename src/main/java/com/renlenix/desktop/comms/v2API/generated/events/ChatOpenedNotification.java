/*
 * Carries a chat-opened notification between a DataBuffer and typed fields. The buffer constructor
 * reads the type, id, timestamp and persistent strings plus an SbcodeStamp payload from "data",
 * and write puts the same keys back before flushing. The persistent flag is stored as the text
 * "ON" or "OFF". Only isPersistent turns it into a boolean, so a value read from a buffer keeps
 * its original text until a setter replaces it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.SbcodeStamp;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class ChatOpenedNotification extends ApiBufferEvent {

	private String messageType;
	private String notificationId;
	private String timestamp;
	/**
	 * Kept as text so that write can emit it unchanged. It is null after the no-argument
	 * constructor and stays null until it is set or read.
	 */
	private String persistent;
	private SbcodeStamp data;


	public ChatOpenedNotification() {
		super(553648154);
	}

	private void readFields(DataBuffer buffer) {
		this.messageType = buffer.getStringOrDefault("type", null);
		this.notificationId = buffer.getStringOrDefault("id", null);
		this.timestamp = buffer.getStringOrDefault("timestamp", null);
		this.persistent = buffer.getStringOrDefault("persistent", null);

		try {
			// A payload that fails to build is dropped without failing the whole event. In that
			// case data stays null and write leaves out the "data" key.
			this.data = new SbcodeStamp(buffer, "data", false);
		} catch (Exception e) {
			// Ignored: data stays unset
		}
	}


	public void setPersistent(boolean persistent) {
		if (persistent) {
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		buffer.putString("type", this.messageType);
		buffer.putString("id", this.notificationId);
		buffer.putString("timestamp", this.timestamp);
		buffer.putString("persistent", this.persistent);

		if (this.data != null) {
			buffer.putMap("data", this.data.toMap());
		}

		return buffer.flush();
	}


	public ChatOpenedNotification(String in_messageType, String in_notificationId, String in_timestamp, boolean in_persistent, SbcodeStamp in_data) {
		super(553648154);
		this.messageType = in_messageType;
		this.notificationId = in_notificationId;
		this.timestamp = in_timestamp;
		if (in_persistent) {
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
		this.data = in_data;
	}

	public ChatOpenedNotification(DataBuffer buffer) throws Exception {
		super(553648154, buffer);
		this.readFields(buffer);
	}


	public SbcodeStamp getData() {
		return this.data;
	}

	public String getNotificationId() {
		return this.notificationId;
	}

	public boolean isPersistent() {
		// The match is case-sensitive: "ON" gives true, while "on", "OFF", null or any other text
		// gives false.
		if ("ON".equals(this.persistent)) {
			return true;
		} else {
			return false;
		}
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public String getMessageType() {
		return this.messageType;
	}


	public void setData(SbcodeStamp data) {
		this.data = data;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	@Override
	public String getEventName() {
		return "CHAT_OPENED_NOTIFICATION";
	}

}
