/*
 * Represents a phone-log-checked notification as a buffer event with an UpdateStatus payload. It
 * is filled either from a DataBuffer through readFields or from constructor values, and write puts
 * back type, id, timestamp, persistent and the payload map, in that order, before flushing.
 * Persistence travels as the string "ON" or "OFF", and the boolean accessors convert to and from
 * it.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.UpdateStatus;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class PhoneLogCheckedNotification extends ApiBufferEvent {

    private String type;

    private String id;

    private String timestamp;

    /**
     * Kept as the wire string; a received value such as "on" or a missing key gives false from
     * isPersistent, since only "ON" matches.
     */
    private String persistent;

    private UpdateStatus data;

    public PhoneLogCheckedNotification() {
        super(553648168);
    }

    private void readFields(DataBuffer buffer) {
        type = buffer.getStringOrDefault("type", null);
        id = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);
        // A payload that fails to parse throws into this empty catch, so data stays null while the
        // string fields remain set.
        try {
            data = new UpdateStatus(buffer, "data", false);
        } catch (Exception ex) {
        }
    }

    public void setPersistent(boolean value) {
        if(value) {
            persistent = "ON";
        }
        else {
            persistent = "OFF";
        }
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        buffer.putString("type", type);
        buffer.putString("id", id);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);
        // The "data" key is emitted only for a non-null payload.
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();
    }

    public PhoneLogCheckedNotification(String type, String id, String timestamp, boolean persistent, UpdateStatus data) {
        super(553648168);
        this.type = type;
        this.id = id;
        this.timestamp = timestamp;
        // Same mapping as setPersistent: true to "ON", false to "OFF".
        if(persistent) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
        this.data = data;
    }

    public PhoneLogCheckedNotification(final DataBuffer buffer) throws Exception {
        super(553648168, buffer);
        readFields(buffer);
    }

    public UpdateStatus getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public boolean isPersistent() {
        if("ON".equals(persistent)) {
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

    public void setData(UpdateStatus data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getEventName() {
        return "PHONE_LOG_CHECKED_NOTIFICATION";
    }

}
