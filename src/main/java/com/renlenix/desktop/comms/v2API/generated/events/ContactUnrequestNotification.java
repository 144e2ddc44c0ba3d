/*
 * Carries a contact-unrequest notification made of four string fields and a UserProfileWrapper
 * payload under the key data. The buffer constructor reads the strings and then the wrapper
 * through readFields. write emits the strings, adds the data map only when data is set, and then
 * flushes without a header. Persistence is stored as ON or OFF, and the boolean constructor,
 * setPersistent and isPersistent translate it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.UserProfileWrapper;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class ContactUnrequestNotification extends ApiBufferEvent {
	private String type;
	private String notificationId;
	private String timestamp;
	private String persistent;
	private UserProfileWrapper data;

	private void readFields(DataBuffer buffer) {
		type = buffer.getStringOrDefault("type", null);
		notificationId = buffer.getStringOrDefault("id", null);
		timestamp = buffer.getStringOrDefault("timestamp", null);
		persistent = buffer.getStringOrDefault("persistent", null);
		// Any exception from building the wrapper is discarded, so the notification still loads
		// with data null. write then skips the data entry.
		try {
			data = new UserProfileWrapper(buffer, "data", false);
		} catch (Exception e) {
		}
	}

	public ContactUnrequestNotification() {
		super(0x21000012);
	}

	public void setPersistent(boolean persistent) {
		if (persistent)
			this.persistent = "ON";
		else
			this.persistent = "OFF";
	}

	@Override
	public int write(final DataBuffer buffer) throws Exception {
		buffer.putString("type", type);
		buffer.putString("id", notificationId);
		buffer.putString("timestamp", timestamp);
		buffer.putString("persistent", persistent);
		if (data != null) {
			buffer.putMap("data", data.toMap());
		}
		return buffer.flush();
	}

	public ContactUnrequestNotification(String type, String notificationId, String timestamp, boolean persistent, UserProfileWrapper data) {
		super(0x21000012);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;

		if (persistent)
			this.persistent = "ON";
		else
			this.persistent = "OFF";
		this.data = data;
	}

	public ContactUnrequestNotification(DataBuffer buffer) throws Exception {
		super(0x21000012, buffer);
		readFields(buffer);
	}

	public UserProfileWrapper getData() {
		return data;
	}

	public String getNotificationId() {
		return notificationId;
	}

	/**
	 * Compares against ON exactly, so a null, OFF or differently cased value yields false.
	 */
	public boolean isPersistent() {
		if ("ON".equals(persistent))
			return true;
		return false;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public void setData(UserProfileWrapper data) {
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

	@Override
	public String getEventName() {
		return "CONTACT_UNREQUEST_NOTIFICATION";
	}
}
