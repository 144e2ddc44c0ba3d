/*
 * Notification event under code 0x2100002C. It carries the same type, id, timestamp and persistent
 * flag as the other notifications, plus an optional LocationUpdate2 payload. write sends the four
 * strings with no header and then, only if a payload is set, the payload's toMap() result under
 * "data". Reading a buffer fills the strings first and then tries to build the payload from the
 * "data" entry, leaving the payload null if that construction throws.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;
import app.messages.LocationUpdate2;

public class  LocationUpdateNotification extends ApiBufferEvent {

    private String type; 
    private String notificationId; 
    private String timestamp; 
    private String persistent; // "ON" or "OFF"
    /**
     * Null means there is no payload. In that case write leaves out the "data" key entirely rather
     * than sending an empty map.
     */
    private LocationUpdate2 data; 

    public LocationUpdateNotification() {
        super(0x2100002C);

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);
        // This guard is needed because toMap() is called on the payload. Without it, a null
        // payload would throw before flush is reached.
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
        return buffer.flush();

    } // end write()

    public LocationUpdateNotification(final DataBuffer buffer) throws Exception {
        super(0x2100002C, buffer);
        this.readFields(buffer);
    }

    //constructor with fields
    public LocationUpdateNotification(String type, String notificationId, String timestamp, boolean persistent, LocationUpdate2 data) {
        super(0x2100002C);
    
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent) {
            this.persistent  = "ON";
        } else {
            this.persistent  = "OFF";
        }
        this.data = data;
    }

    public LocationUpdate2 getData() {
        return data;
    }

    @Override
    public String getEventName() {
        return "LOCATION_UPDATE_NOTIFICATION";
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent(){
        // Only "ON" gives true, so null or any other text read from a buffer gives false.
        if("ON".equals(this.persistent)){
            return true;
        }else{
            return false;
        }
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setData(LocationUpdate2 data) {
        this.data = data;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPersistent(boolean persistent) {

        if (persistent) {
            this.persistent  = "ON";
        } else {
            this.persistent  = "OFF";
        }
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
    private void readFields(DataBuffer buffer) {
        
        type = buffer.getStringOrDefault("type", null);
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);
        // Any exception from the LocationUpdate2 constructor is caught and ignored. A buffer
        // without a usable "data" entry therefore still yields a notification, with the strings
        // already read and data left null.
        try {
            data = new LocationUpdate2(buffer, "data", false);
        } catch (Exception e) {}
    }


} // end class
