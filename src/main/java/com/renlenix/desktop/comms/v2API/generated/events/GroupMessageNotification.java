/*
 * Carries a group-message notification between a DataBuffer and typed fields. The buffer
 * constructor reads the "type", "id", "timestamp" and "persistent" strings and builds a
 * GroupMessage from "data"; write emits the same keys and then flushes. Persistence is held as the
 * text "ON" or "OFF", and only isPersistent converts it, so any other text read from a buffer
 * survives until a setter overwrites it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.GroupMessage;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class GroupMessageNotification extends ApiBufferEvent {

	private String messageType;
	private String notificationId;
	private String timestamp;
	/**
	 * Text rather than a boolean, so write passes it through as is. It is null until it is set or
	 * read.
	 */
	private String persistent;
	private GroupMessage data;


	public GroupMessageNotification() {
		super(553648130);
	}

	private void readFields(DataBuffer buffer) {
		this.messageType = buffer.getStringOrDefault("type", null);
		this.notificationId = buffer.getStringOrDefault("id", null);
		this.timestamp = buffer.getStringOrDefault("timestamp", null);
		this.persistent = buffer.getStringOrDefault("persistent", null);

		try {
			// If building the GroupMessage throws, the exception is swallowed and data keeps its
			// null value. write then skips the "data" map entirely.
			this.data = new GroupMessage(buffer, "data", false);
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


	public GroupMessageNotification(String in_messageType, String in_notificationId, String in_timestamp, boolean in_persistent, GroupMessage in_data) {
		super(553648130);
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

	public GroupMessageNotification(DataBuffer buffer) throws Exception {
		super(553648130, buffer);
		this.readFields(buffer);
	}


	public GroupMessage getData() {
		return this.data;
	}

	public String getNotificationId() {
		return this.notificationId;
	}

	public boolean isPersistent() {
		// Only the exact text "ON" counts as persistent; for example "On", null or "OFF" all
		// return false.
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


	public void setData(GroupMessage data) {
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
		return "GROUP_MESSAGE_NOTIFICATION";
	}

}
