/*
 * Carries a phone-ended notification between a DataBuffer and typed fields, with a CallSession
 * payload under "data". The buffer constructor reads "type", "id", "timestamp" and "persistent" as
 * strings and then tries to build the payload; write puts those keys back and flushes. The
 * persistent flag is kept as "ON" or "OFF" text and turned into a boolean only by isPersistent, so
 * unexpected text read from a buffer stays as it was.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.CallSession;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class PhoneEndedNotification extends ApiBufferEvent {

	private String messageType;
	private String notificationId;
	private String timestamp;
	/**
	 * Held as text for a direct pass-through in write. It is null until it is set or read.
	 */
	private String persistent;
	private CallSession data;


	public PhoneEndedNotification() {
		super(553648166);
	}

	private void readFields(DataBuffer buffer) {
		this.messageType = buffer.getStringOrDefault("type", null);
		this.notificationId = buffer.getStringOrDefault("id", null);
		this.timestamp = buffer.getStringOrDefault("timestamp", null);
		this.persistent = buffer.getStringOrDefault("persistent", null);

		try {
			// A CallSession that cannot be built is silently dropped, so data remains null. write
			// then leaves out the "data" key.
			this.data = new CallSession(buffer, "data", false);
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


	public PhoneEndedNotification(String in_messageType, String in_notificationId, String in_timestamp, boolean in_persistent, CallSession in_data) {
		super(553648166);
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

	public PhoneEndedNotification(DataBuffer buffer) throws Exception {
		super(553648166, buffer);
		this.readFields(buffer);
	}


	public CallSession getData() {
		return this.data;
	}

	public String getNotificationId() {
		return this.notificationId;
	}

	public boolean isPersistent() {
		// Exact "ON" only: "on", "OFF" or null all yield false.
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


	public void setData(CallSession data) {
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
		return "PHONE_ENDED_NOTIFICATION";
	}

}
