/*
 * Carries a contact-request notification made of four string fields and a UserProfileNotification
 * payload under the key data. readFields takes the strings first and then parses the nested
 * profile. write emits the strings, adds the data map only when a profile is present, and then
 * flushes with no header. The persistence flag is held as ON or OFF and converted by the boolean
 * constructor, setPersistent and isPersistent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.UserProfileNotification;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class ContactRequestNotification extends ApiBufferEvent {
	private String type;
	private String notificationId;
	private String timestamp;
	private String persistent;
	private UserProfileNotification data;

	private void readFields(DataBuffer buffer) {
		type = buffer.getStringOrDefault("type", null);
		notificationId = buffer.getStringOrDefault("id", null);
		timestamp = buffer.getStringOrDefault("timestamp", null);
		persistent = buffer.getStringOrDefault("persistent", null);
		// If parsing the nested profile throws, the exception is dropped and data stays null. The
		// strings already read are kept, and a later write leaves out the data key.
		try {
			data = new UserProfileNotification(buffer, "data", false);
		} catch (Exception e) {
		}
	}

	public ContactRequestNotification() {
		super(0x21000011);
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

	public ContactRequestNotification(String type, String notificationId, String timestamp, boolean persistent, UserProfileNotification data) {
		super(0x21000011);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;

		if (persistent)
			this.persistent = "ON";
		else
			this.persistent = "OFF";
		this.data = data;
	}

	public ContactRequestNotification(DataBuffer buffer) throws Exception {
		super(0x21000011, buffer);
		readFields(buffer);
	}

	public UserProfileNotification getData() {
		return data;
	}

	public String getNotificationId() {
		return notificationId;
	}

	/**
	 * True only for the exact string ON; a flag missing from the buffer gives false.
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

	public void setData(UserProfileNotification data) {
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
		return "CONTACT_REQUEST_NOTIFICATION";
	}
}
