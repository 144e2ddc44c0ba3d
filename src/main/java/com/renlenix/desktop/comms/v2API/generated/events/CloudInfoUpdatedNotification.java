/*
 * Carries a notification as four string fields, filled either from a DataBuffer through readFields
 * or directly by the caller. write sends every field back under the same keys and returns the
 * result of buffer.flush. The persistent flag is stored as the text "ON" or "OFF" and becomes a
 * boolean again only in isPersistent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class CloudInfoUpdatedNotification extends ApiBufferEvent {
    private String type;
    /**
     * Read from and written to the buffer key "id", not a key named after the field.
     */
    private String notificationId;
    private String timestamp;
    /**
     * Holds "ON", "OFF", null (no-arg constructor or a missing key), or whatever text a received
     * buffer carried.
     */
    private String persistent;

    public CloudInfoUpdatedNotification() {
        super(553648160); // CLOUD_INFO_UPDATED_NOTIFICATION
    }

    /**
     * Any key missing from the buffer leaves its field null; none of the values are checked.
     */
    private void readFields(DataBuffer buffer) {
        type = buffer.getStringOrDefault("type", null);
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);
    }

    public void setPersistent(boolean value) {
        if (value) {
            persistent = "ON";
        } else {
            persistent = "OFF";
        }
    }

    /**
     * Null fields are still handed to putString, and the write result is whatever flush reports.
     */
    @Override
    public int write(DataBuffer buffer) throws Exception {
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);

        return buffer.flush();
    }

    public CloudInfoUpdatedNotification(String type, String notificationId, String timestamp, boolean persistent) {
        super(553648160); // CLOUD_INFO_UPDATED_NOTIFICATION
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    public CloudInfoUpdatedNotification(DataBuffer buffer) throws Exception {
        super(553648160, buffer);
        readFields(buffer);
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * Only the exact text "ON" counts, so null, "OFF" or "on" all give false.
     */
    public boolean isPersistent() {
        return "ON".equals(persistent);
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
        return "CLOUD_INFO_UPDATED_NOTIFICATION";
    }
}
