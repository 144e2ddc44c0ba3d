/*
 * Reports our chat activity toward a peer as five strings in a ConfigurableEvent, whose buildUrl
 * appends the notifyChatActivity.php command path to a base URL. The fields are keyed by names
 * (SBCode, activityType, timestamp, timeOffset, notificationId) instead of V-numbers, and
 * readFields and write must keep those keys paired. All five are strings, including timestamp and
 * timeOffset, so any number formatting has to happen before construction.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Notifying the desired user of our chat activity<BR><BR>
 *      This event will be sent as an HTTP request instead of raw protocol one
 */ 
public class NotifyChatActivityRequest extends ConfigurableEvent {
/* Event methods */
	public NotifyChatActivityRequest() {
		super(285212845, false);
	}
	/**
	 * Each missing key leaves its field null.
	 */
	private void readFields(DataBuffer buff) throws Exception {
		sbCode = buff.getStringOrDefault("SBCode", null);
		activityType = buff.getStringOrDefault("activityType", null);
		timestamp = buff.getStringOrDefault("timestamp", null);
		timeOffset = buff.getStringOrDefault("timeOffset", null);
		notificationId = buff.getStringOrDefault("notificationId", null);
	}
	@Override
	public int write(DataBuffer buff) throws Exception {
		// The superclass fields go first, then the five keys in the same order that readFields
		// reads them.
		super.write(buff);
		buff.putString("SBCode", sbCode);
		buff.putString("activityType", activityType);
		buff.putString("timestamp", timestamp);
		buff.putString("timeOffset", timeOffset);
		buff.putString("notificationId", notificationId);
		return buff.flush();
	}
	public NotifyChatActivityRequest(DataBuffer buff) throws Exception {
		super(285212845, buff, false);
		readFields(buff);
	}
	
	/**
	 * Sets all five fields in one call. The arguments come in the order sbCode, activityType,
	 * timestamp, timeOffset, notificationId, which matches the written key order.
	 */
	public NotifyChatActivityRequest(String sbCode, String activityType, String timestamp, String timeOffset, String notificationId) {
		super(285212845, false);
		this.sbCode = sbCode;
        this.activityType = activityType;
        this.timestamp = timestamp;
        this.timeOffset = timeOffset;
        this.notificationId = notificationId;
	}
	
/* Getters and setters*/
    private String sbCode;
    
    public String getSbCode() {
        return sbCode;
    }
    
    public void setSbCode(String sbCode) {
		this.sbCode = sbCode;
    }
    
    private String activityType;
    
    public String getActivityType() {
        return activityType;
    }
    
    public void setActivityType(String activityType) {
		this.activityType = activityType;
    }
    
    private String timestamp;
    
    public String getTimestamp() {
        return timestamp;
    }
    
    public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
    }
    
    private String timeOffset;
    
    public String getTimeOffset() {
        return timeOffset;
    }
    
    public void setTimeOffset(String timeOffset) {
		this.timeOffset = timeOffset;
    }
    
    private String notificationId;
    
    public String getNotificationId() {
        return notificationId;
    }
    
    public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "NOTIFY_CHAT_ACTIVITY";
	}

	@Override
	public String buildUrl(String baseUrl) {
		// The path is appended to baseUrl as given and starts with a slash. A base of "api" gives
		// "api/commands/notifyChatActivity.php", while a base ending in "/" gives a double slash.
		return baseUrl + "/commands/notifyChatActivity.php";
	}
	
}
