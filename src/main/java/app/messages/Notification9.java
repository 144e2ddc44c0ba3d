/*
 * Describes a notification by type, id, timestamp, a persistence flag and a nested CallInfo3
 * payload, and converts it to and from a DataBuffer or a map. The persistence flag is kept as the
 * text "ON" or "OFF": the boolean setter and the full constructor turn a boolean into that text,
 * and isPersistent turns it back. The buffer constructors go through readFields, serialize goes
 * through writeFields, and toMap builds the map form directly. The payload is read in a try block,
 * so a bad payload does not stop the rest of the notification from loading.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Notification9 extends SerializableModel {
    
    public static final String PHONE_BUSY_TYPE = "PHONE_BUSY";
    private String type;
    
    private String notificationId;
    
    private String timestamp;
    
    /**
     * The constructor and setPersistent only ever store "ON" or "OFF", but readFields stores
     * whatever string the buffer holds, or null.
     */
    private String persistent;
    
    private CallInfo3 data;

    public Notification9() {
    }
    
    public void setPersistent(boolean value) {
        // Maps true to "ON" and false to "OFF"; no other values are produced here.
        if (value) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }
    
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof Notification9) {
            Notification9 other = (Notification9)object;
            boolean result = true;
            // The type is compared as text.
            result = result && (this.type == null ? other.type == null : this.type.equals(other.type));
            result = result && (this.notificationId == null ? other.notificationId == null : this.notificationId.equals(other.notificationId));
            result = result && (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp));
            // The flag is compared as text, so null and "OFF" count as different even though
            // isPersistent returns false for both.
            result = result && (this.persistent == null ? other.persistent == null : this.persistent.equals(other.persistent));
            result = result && (this.data == null ? other.data == null : this.data.equals(other.data));
            return result;
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> dataMap = new HashMap<>();
        
        if (this.type != null) dataMap.put("type", this.type);
        // The notification id goes under the key id.
        if (this.notificationId != null) dataMap.put("id", this.notificationId);
        if (this.timestamp != null) dataMap.put("timestamp", this.timestamp);
        if (this.persistent != null) dataMap.put("persistent", this.persistent);
        // The payload is nested as its own map and left out when null.
        if (this.data != null) dataMap.put("data", this.data.toMap());
        
        return dataMap;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Writes into the caller's buffer, then returns its text.
        writeFields(buffer);
        return buffer.toString();
    }
    
    @Override
    public String toString() {
        String dataString = "";
        
        dataString += "Type : " + this.type;
        dataString += ", NotificationId : " + this.notificationId;
        dataString += ", Timestamp : " + this.timestamp;
        dataString += ", Persistent : " + this.persistent;
        dataString += ", Data : " + this.data;

        dataString += "\n";
        return dataString;
    }

    public void readFields(final DataBuffer buffer) {
        
        // Missing string keys reset their fields to null through the null default.
        this.type = buffer.getStringOrDefault("type", null);
        this.notificationId = buffer.getStringOrDefault("id", null);
        this.timestamp = buffer.getStringOrDefault("timestamp", null);
        this.persistent = buffer.getStringOrDefault("persistent", null);
        // A payload read that throws is ignored, so data keeps its previous value, which is null
        // on a new object, while the string fields are still read.
        try {
            this.data = new CallInfo3(buffer, "data", false);
        } catch (Exception ignore) {
        }
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        
        // String fields are passed even when null, but the payload is written only when present.
        buffer.putString("type", this.type);
        buffer.putString("id", this.notificationId);
        buffer.putString("timestamp", this.timestamp);
        buffer.putString("persistent", this.persistent);
        if (this.data != null) buffer.putMap("data", this.data.toMap());
    }
    
    public Notification9(final DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public Notification9(final DataBuffer buffer, final String fieldKey, boolean serializedData) throws Exception {
        final DataBuffer subBuffer = buffer.copy();
        // When true, the value under fieldKey is text to be parsed; when false, it is the raw
        // stored value.
        if (serializedData) {
            subBuffer.setSource(buffer.getText(fieldKey));
        }
        else {
            subBuffer.setValue(buffer.getRaw(fieldKey));
        }
        readFields(subBuffer);
    }

    public Notification9(
            final String i_type, 
            final String i_notificationId, 
            final String i_timestamp, 
            final boolean i_persistent,
            final CallInfo3 i_data) {
        
        this.type = i_type;
        this.notificationId = i_notificationId;
        this.timestamp = i_timestamp;
        // Objects built here always have "ON" or "OFF", never null.
        if (i_persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = i_data;
    }

    /**
     * @param notificationId the notificationId to set
     */
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        // Includes the flag text and the payload, matching the fields equals compares.
        return Objects.hash(
                this.type,
                this.notificationId,
                this.timestamp,
                this.persistent,
                this.data
        );
    }

    @Override
    public Notification9 parse(final DataBuffer buffer) throws Exception {
        // Builds a fresh notification from the buffer, independent of this instance.
        return new Notification9(buffer);
    }
    /**
     * @return the data
     */
    public CallInfo3 getData() {
        return data;
    }

    /**
     * @return the notificationId
     */
    public String getNotificationId() {
        return notificationId;
    }

    /**
     * @return the persistent
     */
    public boolean isPersistent() {
        // This is an exact, case-sensitive match. "ON" gives true, while "on", "OFF", null or any
        // other read value gives false.
        if ("ON".equals(persistent)) {
            return true;
        }
        return false;
    }

    /**
     * @return the timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param data the data to set
     */
    public void setData(CallInfo3 data) {
        this.data = data;
    }

}
