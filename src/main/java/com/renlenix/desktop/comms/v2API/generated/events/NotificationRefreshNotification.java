/*
 * Notification holding a type, an id, a timestamp and a persistent switch, all as strings.
 * persistent is kept as "ON" or "OFF" behind setPersistent and isPersistent. write emits only the
 * four body keys with no header step. The buffer constructor hands the buffer to the superclass
 * before readFields restores the fields.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class NotificationRefreshNotification extends ApiBufferEvent {
    private String type;
    /**
     * Travels under the wire key "id" in both readFields and write, not under its field name.
     */
    private String notificationId;
    private String timestamp;
    private String persistent;

    public NotificationRefreshNotification() {
		// The superclass here takes only the numeric code, with no boolean argument as the request
		// classes pass.
		super(553648149);
    }
	
	/**
	 * Unlike the other readFields methods in these files, this one declares no exception. Each
	 * missing key simply becomes null.
	 */
	private void readFields(DataBuffer buffer) {
      type = buffer.getStringOrDefault("type", null);
      notificationId = buffer.getStringOrDefault("id", null);
      timestamp = buffer.getStringOrDefault("timestamp", null);
      persistent = buffer.getStringOrDefault("persistent", null);
    }

	
    
	public void setPersistent(boolean persistent) {
		if (persistent) {
			this.persistent= "ON";
		} else {
			this.persistent= "OFF";
		}
	}
	@Override
	public int write(final DataBuffer buffer) throws Exception {
		// No writeHeader call precedes the body keys, unlike the ApiPhpEvent requests that use
		// one.
		buffer.putString("type", type);
		buffer.putString("id", notificationId);
		buffer.putString("timestamp", timestamp);
		buffer.putString("persistent", persistent);
		return buffer.flush();
	}
    
    /**
     * persistent comes in as a boolean and is stored as "ON" or "OFF". Text set any other way
     * arrives only through readFields.
     */
    public NotificationRefreshNotification(
    String	type,
    String	notificationId,
    String	timestamp,
    boolean	persistent) {
        super(553648149);
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent) {
			this.persistent= "ON";
		} else {
			this.persistent= "OFF";
		}
    }
    
    public NotificationRefreshNotification(DataBuffer buffer) throws Exception {
        super(553648149, buffer);
        readFields(buffer);
    }
		
	
    
	public String getNotificationId() {
		return this.notificationId;
	}
	public boolean isPersistent() {
		// Only exact "ON" is true, so a null from the no-argument constructor or a missing key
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
	public String getType() {
		return this.type;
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
		return "NOTIFICATION_REFRESH_NOTIFICATION";
	}
}
