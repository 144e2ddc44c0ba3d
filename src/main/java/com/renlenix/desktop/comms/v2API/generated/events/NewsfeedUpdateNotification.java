/*
 * Notification event under code 0x21000010 with a type, id, timestamp and persistent flag, all
 * held and sent as strings. write emits these four keys with no preceding header. The DataBuffer
 * constructor hands the buffer to the superclass and then fills the fields from the same keys. The
 * boolean setters map to "ON" or "OFF", whereas buffer reads keep the raw string.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class  NewsfeedUpdateNotification extends ApiBufferEvent {

    private String type; 
    /**
     * This field is carried on the wire under the key "id", not under its field name.
     */
    private String notificationId; 
    private String timestamp; 
    private String persistent; // "ON" or "OFF"

    public NewsfeedUpdateNotification() {
        super(0x21000010);

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // These keys match those in readFields exactly, so a notification written and read back
        // keeps the same strings.
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);
        return buffer.flush();

    } // end write()

    public NewsfeedUpdateNotification(final DataBuffer buffer) throws Exception {
        super(0x21000010, buffer);
        this.readFields(buffer);
    }

    //constructor with fields
    public NewsfeedUpdateNotification(String type, String notificationId, String timestamp, boolean persistent) {
        super(0x21000010);
    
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
        return "NEWSFEED_UPDATE_NOTIFICATION";
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent(){
        // Only "ON" yields true, so a missing key or any other text, even "on", yields false.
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
        
        // Null is the fallback for every key, and the strings are stored without checking.
        type = buffer.getStringOrDefault("type", null);
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);
    }


} // end class
