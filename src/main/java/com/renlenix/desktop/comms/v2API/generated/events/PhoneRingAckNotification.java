/*
 * Notification for event PHONE_RING_ACK_NOTIFICATION (id 553648162) holding a type, an id, a
 * timestamp, a persistent flag and a CallRoomDetails payload. Instances come from values or from a
 * DataBuffer, and write emits type, id, timestamp, persistent and then data, under the same keys
 * readFields uses. The flag lives as the string "ON" or "OFF", which setPersistent and the value
 * constructor set and which isPersistent tests for "ON".
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.CallRoomDetails;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class PhoneRingAckNotification extends ApiBufferEvent {

    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Null, which is what an absent key reads as, or any text other than "ON" counts as not
     * persistent.
     */
    private String persistent;
    private CallRoomDetails data;

    private void readFields(final DataBuffer source) {
        type = source.getStringOrDefault("type", null);
        // The field notificationId travels under the key id both here and in write, so a rename
        // must touch both places.
        notificationId = source.getStringOrDefault("id", null);
        timestamp = source.getStringOrDefault("timestamp", null);
        persistent = source.getStringOrDefault("persistent", null);
        // If the payload cannot be read, data remains null and the rest of the notification is
        // still kept.
        try {
            data = new CallRoomDetails(source, "data", false);
        } catch (Exception ce) {
            // data stays unset when it cannot be read
        }
    }

    public void setPersistent(boolean choice) {
        if (choice) {
            persistent = "ON";
        } else {
            persistent = "OFF";
        }
    }

    @Override
    public int write(final DataBuffer dest) throws Exception {
        dest.putString("type", type);
        dest.putString("id", notificationId);
        dest.putString("timestamp", timestamp);
        dest.putString("persistent", persistent);
        // A null payload is skipped, so the output then carries no data key.
        if (data != null) {
            dest.putMap("data", data.toMap());
        }

        return dest.flush();
    }

    public PhoneRingAckNotification(String type, String notificationId, String timestamp, boolean persistent, CallRoomDetails data) {
        super(553648162);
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

    public PhoneRingAckNotification(DataBuffer buffer) throws Exception {
        // The buffer goes to the superclass before readFields reads the fields from it.
        super(553648162, buffer);
        readFields(buffer);
    }

    public CallRoomDetails getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent() {
        if ("ON".equals(persistent)) {
            return true;
        } else {
            return false;
        }
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setData(CallRoomDetails data) {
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
     * Every field starts null here, so isPersistent returns false until setPersistent is used.
     */
    public PhoneRingAckNotification() {
        super(553648162);
    }

    @Override
    public String getEventName() {
        return "PHONE_RING_ACK_NOTIFICATION";
    }

}
