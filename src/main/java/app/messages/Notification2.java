/*
 * Carries one notification: a type, an id, a timestamp, a persistence flag and an UpdateStatus
 * payload, read from and written to a DataBuffer. The flag is held as the string "ON" or "OFF".
 * The boolean constructor and setPersistent turn true or false into those strings, and
 * isPersistent turns them back, so only an exact "ON" counts as persistent. equals and hashCode
 * cover all five fields, and they compare the flag as its raw string.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A notification with type, id, timestamp, persistence flag and data
 */
public class Notification2 extends SerializableModel {
    public static final String PHONE_LOG_CHECKED_TYPE = "PHONE_LOG_CHECKED";
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * The flag is kept as a string, so readFrom keeps whatever the buffer holds, including null or
     * a value other than "ON" and "OFF", and writeTo writes it back unchanged.
     */
    private String persistent;
    private UpdateStatus data;
    
    public Notification2() { }
    
    /**
     * This setter and the boolean constructor only ever store "ON" or "OFF". No setter takes the
     * raw string.
     */
    public void setPersistent(boolean status) {
        if (status) persistent = "ON";
        else persistent = "OFF";
    }
    
    @Override
    public boolean equals (Object object) {
        boolean result = true;
        if (object == this) return true;
        if ( !(object instanceof Notification2)) return false;
        Notification2 other = (Notification2) object;
        if (!(type == null ? other.type == null : type.equals(other.type))) return false;
        if (!(notificationId == null ? other.notificationId == null : notificationId.equals(other.notificationId))) return false;
        if (!(timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp))) return false;
        // This compares the raw strings. A flag of "off" and one of "OFF" are therefore unequal
        // here, even though isPersistent returns false for both.
        if (!(persistent == null ? other.persistent == null : persistent.equals(other.persistent))) return false;
        if (!(data == null ? other.data == null : data.equals(other.data))) return false;
        return result;
    }
    
    @Override
    public Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();
        if (type != null) map.put("type", type);
        // The field notificationId goes under the shorter key "id", both here and in readFrom and
        // writeTo.
        if (notificationId != null) map.put("id", notificationId);
        if (timestamp != null) map.put("timestamp", timestamp);
        if (persistent != null) map.put("persistent", persistent);
        if (data != null) map.put("data", data.toMap());
        return map;
    }
    
    @Override
    public String serialize(DataBuffer b) throws Exception { 
        writeTo(b);
        return b.toString();
    }
    
    @Override
    public String toString() {
        String s = "";
        s += "Type : " + type;
        s += ", NotificationId : " + notificationId;
        s += ", Timestamp : " + timestamp;
        s += ", Persistent : " + persistent;
        s += ", Data : " + data;
        s += "\n";
        return s;
    }

    public void readFrom(DataBuffer b) {
        // A missing string key becomes null. data is parsed last, inside a try, so a missing or
        // malformed "data" entry leaves data as it was without undoing the strings already read.
        type = b.getStringOrDefault("type", null);
        notificationId = b.getStringOrDefault("id", null);
        timestamp = b.getStringOrDefault("timestamp", null);
        persistent = b.getStringOrDefault("persistent", null);
        try { data = new UpdateStatus(b, "data", false); } catch(Exception ex) { }
    }
    
    public void writeTo(final DataBuffer b) throws Exception {
        // The four strings are passed to putString even when they are null, while toMap leaves
        // null ones out. Only data is guarded here.
        b.putString("type", type);
        b.putString("id", notificationId);
        b.putString("timestamp", timestamp);
        b.putString("persistent", persistent);
        if (data != null) {
            b.putMap("data", data.toMap());
        }
    }
    
    public Notification2(DataBuffer b) throws Exception { 
        readFrom(b);
    }
    
    public Notification2(DataBuffer b0, String key, boolean serialized) throws Exception {
        DataBuffer b = b0.copy();
        if (serialized) b.setSource(b0.getText(key));
        else  b.setValue(b0.getRaw(key));
        readFrom(b);
    }
    
    /**
     * @param type Notification type
     * @param notificationId Notification identifier
     * @param timestamp Notification timestamp
     * @param persistent Whether the notification is persistent (stored as "ON"/"OFF")
     * @param data Data included in the notification
     */
    public Notification2(final String type, final String notificationId, final String timestamp, final boolean persistent, final UpdateStatus data) { 
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent) this.persistent = "ON";
        else this.persistent = "OFF";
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
    public int hashCode() { 
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }
    
    @Override
    public Notification2 parse(DataBuffer b) throws Exception { 
        return new Notification2(b);
    }
    
    public UpdateStatus getData() {
        return data;
    }
    
    public String getNotificationId() {
        return notificationId;
    }
    
    /**
     * @return true if the persistent flag is "ON"
     */
    public boolean isPersistent() {
        // Example: a flag of "ON" gives true, while "on", "OFF" and null all give false. Because
        // the literal comes first, a null flag returns false instead of throwing.
        if ("ON".equals(persistent)) return true;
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
}
