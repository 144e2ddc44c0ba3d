/*
 * Notification event under code 0x2100002D with a type, id, timestamp and persistent flag, all
 * sent as strings. Unlike the request events, write puts no header before the fields. The
 * DataBuffer constructor hands the buffer to the superclass and then reads the same four keys. The
 * flag is stored as "ON" or "OFF" when set from a boolean, and as whatever string arrives when
 * read from a buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class  LocationPingNotification extends ApiBufferEvent {

    private String type; 
    /**
     * This field travels under the wire key "id", not under its field name.
     */
    private String notificationId; 
    /**
     * The timestamp is kept as the text supplied; nothing here parses or validates it.
     */
    private String timestamp; 
    private String persistent; // "ON" or "OFF"

    public LocationPingNotification() {
        super(0x2100002D);

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // These four keys are exactly the ones readFields reads, so a written notification reads
        // back to the same strings.
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);
        return buffer.flush();

    } // end write()

    public LocationPingNotification(final DataBuffer buffer) throws Exception {
        super(0x2100002D, buffer);
        this.readFields(buffer);
    }

    //constructor with fields
    public LocationPingNotification(String type, String notificationId, String timestamp, boolean persistent) {
        super(0x2100002D);
    
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent) {
            this.persistent  = "ON";
        } else {
            this.persistent  = "OFF";
        }
    }

    @Override
    public String getEventName() {
        return "LOCATION_PING_NOTIFICATION";
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent(){
        // Only "ON" gives true. A missing key, "OFF" or any other text gives false.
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
    }


} // end class
