/*
 * Models an agenda-refresh notification as four string fields carried in a DataBuffer under the
 * keys type, id, timestamp and persistent. The buffer constructor fills them through readFields,
 * and the other constructors take them directly. write puts them back under the same keys, with no
 * header, and returns what flush reports. The persistence flag is held as the string ON or OFF,
 * and the boolean constructor, setPersistent and isPersistent convert it at the edges.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class AgendaRefreshNotification extends ApiBufferEvent {
	private String type;
	private String notificationId;
	private String timestamp;
	/**
	 * Holds ON, OFF or whatever string the buffer carried; null after the no-argument constructor
	 * until setPersistent runs.
	 */
	private String persistent;

	private void readFields(DataBuffer buffer) {
		type = buffer.getStringOrDefault("type", null);
		notificationId = buffer.getStringOrDefault("id", null);
		timestamp = buffer.getStringOrDefault("timestamp", null);
		persistent = buffer.getStringOrDefault("persistent", null);
	}

	public AgendaRefreshNotification() {
		super(0x21000004);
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
		return buffer.flush();
	}

	public AgendaRefreshNotification(String type, String notificationId, String timestamp, boolean persistent) {
		super(0x21000004);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;

		if (persistent)
			this.persistent = "ON";
		else
			this.persistent = "OFF";
	}

	public AgendaRefreshNotification(DataBuffer buffer) throws Exception {
		super(0x21000004, buffer);
		readFields(buffer);
	}

	public String getNotificationId() {
		return notificationId;
	}

	/**
	 * True only for the exact string ON, so a null flag, OFF or a variant such as lowercase on all
	 * give false.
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
		return "AGENDA_REFRESH_NOTIFICATION";
	}
}
