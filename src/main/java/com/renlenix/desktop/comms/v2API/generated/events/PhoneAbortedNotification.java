/*
 * Notification event carrying a type, an id, a timestamp, a persistent flag and a CallInfo2
 * payload under "data". It is filled either from caller values or from a DataBuffer. write sends
 * the strings back under the same keys and the payload as a map. The persistent flag travels as
 * the text "ON" or "OFF".
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;
import app.messages.CallInfo2;

public class PhoneAbortedNotification extends ApiBufferEvent {
	
	private String type;
	private String notificationId;
	private String timestamp;
	private String persistent;
	private CallInfo2 data;



	private void readFields(final DataBuffer m) {
		type = m.getStringOrDefault("type", null);
		notificationId = m.getStringOrDefault("id", null);
		timestamp = m.getStringOrDefault("timestamp", null);
		persistent = m.getStringOrDefault("persistent", null);
		// A payload that fails to parse is dropped silently, leaving data null on this fresh
		// object, so the string fields still load.
		try {
			data = new CallInfo2(m, "data", false);
		} catch (Exception e) {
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
	public int write(DataBuffer m) throws Exception {
		m.putString("type", type);
		m.putString("id", notificationId);
		m.putString("timestamp", timestamp);
		m.putString("persistent", persistent);
		// The "data" key is left out entirely when there is no payload.
		if (data != null) m.putObject("data", data.toMap());
		return m.flush();
	}

	public PhoneAbortedNotification(final String type, final String notificationId, final String timestamp, final boolean persistent, final CallInfo2 data) {
		super(553648163);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if (persistent) {
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
		this.data = data;
	}

	public PhoneAbortedNotification(final DataBuffer m) throws Exception {
		super(553648163, m);
		readFields(m);
	}


	public CallInfo2 getData() {
		return data;
	}

	public String getNotificationId() {
		return notificationId;
	}

	/**
	 * Only the exact text "ON" counts as true, so a default-constructed instance reports false.
	 */
	public boolean isPersistent() {
		if ("ON".equals(persistent)) {
			return true;
		}
		return false;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}


	public void setData(CallInfo2 data) {
		this.data = data;
	}
	
	
	
	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}
	
	
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	
	
	public void setType(String type) {
		this.type = type;
	}


	/**
	 * Leaves every field null.
	 */
	public PhoneAbortedNotification() {
		super(553648163);
	}

	@Override
	public String getEventName() {
		return "PHONE_ABORTED_NOTIFICATION";
	}

}
