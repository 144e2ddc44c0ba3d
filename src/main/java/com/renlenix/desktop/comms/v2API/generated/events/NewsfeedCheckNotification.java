/*
 * Notification event under code 0x21000016 carrying a type, id, timestamp and persistent flag as
 * strings. write emits only these four keys, with no header in front. The buffer constructor
 * passes the buffer to the superclass first and then reads the same keys. The boolean constructor
 * and setPersistent store "ON" or "OFF", while a buffer read stores whatever string the
 * "persistent" key holds.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

public class  NewsfeedCheckNotification extends ApiBufferEvent {

    private String type; 
    /**
     * This field is written and read under the wire key "id".
     */
    private String notificationId; 
    private String timestamp; 
    private String persistent; // "ON" or "OFF"

    public NewsfeedCheckNotification() {
        super(0x21000016);

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {

        // The key names here mirror readFields one for one, so a write followed by a read returns
        // the same four strings.
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);
        return buffer.flush();

    } // end write()

    public NewsfeedCheckNotification(final DataBuffer buffer) throws Exception {
        super(0x21000016, buffer);
        this.readFields(buffer);
    }

    //constructor with fields
    public NewsfeedCheckNotification(String type, String notificationId, String timestamp, boolean persistent) {
        super(0x21000016);
    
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
        return "NEWSFEED_CHECK_NOTIFICATION";
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent(){
        // The result is true only for the exact string "ON". An absent key (null), "OFF" or any
        // other value gives false.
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
        
        // Each key is read with null as its fallback, and no value is checked or converted.
        type = buffer.getStringOrDefault("type", null);
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);
    }


} // end class
