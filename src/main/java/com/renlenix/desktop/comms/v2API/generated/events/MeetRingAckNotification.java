/*
 * Carries a notification made of four string fields and an optional ActiveCall payload, either
 * parsed from a DataBuffer or set by the caller. Parsing reads the strings directly and builds the
 * payload from the "data" entry, dropping the payload on any failure. write sends the strings and
 * adds the payload as a map only when one is present. The persistent flag is stored as "ON" or
 * "OFF" text, and isPersistent turns it back into a boolean.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ActiveCall;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class MeetRingAckNotification extends ApiBufferEvent {
    private String type;
    private String notificationId;
    private String timestamp;
    private String persistent;
    private ActiveCall data;

    public MeetRingAckNotification() {
        super(553648159); // MEET_RING_ACK_NOTIFICATION
    }

    private void readFields(DataBuffer buffer) {
        type = buffer.getStringOrDefault("type", null);
        // The notification id is read from and written to the key "id".
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);

        // Any exception while building ActiveCall is caught, which leaves data null; a later write
        // then leaves out "data".
        try {
            data = new ActiveCall(buffer, "data", false);
        } catch (Exception ex) {
            // Missing or invalid data is ignored
        }
    }

    public void setPersistent(boolean value) {
        if (value) {
            persistent = "ON";
        } else {
            persistent = "OFF";
        }
    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);

        // Skipping a null payload means that a parsed event whose data failed to build is written
        // back without the "data" key, not with an empty map.
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }

        return buffer.flush();
    }

    /**
     * data may be null here; the string fields are stored as given, and the boolean becomes "ON"
     * or "OFF".
     */
    public MeetRingAckNotification(String type, String notificationId, String timestamp, boolean persistent, ActiveCall data) {
        super(553648159); // MEET_RING_ACK_NOTIFICATION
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

    public MeetRingAckNotification(DataBuffer buffer) throws Exception {
        super(553648159, buffer);
        readFields(buffer);
    }

    public ActiveCall getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent() {
        // Only the exact text "ON" counts, so null, "OFF" or other text give false.
        return "ON".equals(persistent);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setData(ActiveCall data) {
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
        return "MEET_RING_ACK_NOTIFICATION";
    }
}
