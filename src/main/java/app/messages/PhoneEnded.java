/*
 * Models a phone-ended notification and converts it to and from a DataBuffer or a plain map. It
 * holds type, notificationId, timestamp, a persistence flag and a nested CallSession. The flag is
 * stored as the string ON or OFF: setPersistent and the all-field constructor write it, and
 * isPersistent reads it back. toMap, readFields and writeFields share the keys type, id,
 * timestamp, persistent and data. Note that notificationId travels under id.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneEnded extends SerializableModel {

    /**
     * Wire tag for this notification kind. Nothing in this class copies it into the type field.
     */
    public static final String TYPE = "PHONE_ENDED";

    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Kept as text so it goes over the wire as ON or OFF. It is null on a no-argument instance
     * until setPersistent or readFields sets it.
     */
    private String persistent;
    private CallSession data;

    public PhoneEnded() {
    }

    /**
     * true stores ON and false stores OFF. No setter takes the string itself.
     */
    public void setPersistent(boolean value) {
        if (value) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // persistent is compared as a string. A null flag and OFF therefore make two instances
        // unequal, even though isPersistent returns false for both.
        if (o instanceof PhoneEnded) {
            PhoneEnded that = (PhoneEnded) o;
            return ((this.type == null ? that.type == null : this.type.equals(that.type))
                    && (this.notificationId == null ? that.notificationId == null : this.notificationId.equals(that.notificationId))
                    && (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp))
                    && (this.persistent == null ? that.persistent == null : this.persistent.equals(that.persistent))
                    && (this.data == null ? that.data == null : this.data.equals(that.data)));
        }

        return false;
    }

    @Override
    public Map<String,Object> toMap() throws Exception {

        // Only non-null fields become entries, so a no-argument instance yields an empty map.
        Map<String,Object> map = new HashMap<String,Object>();

        if (type != null) {
            map.put("type",type);
        }

        if (notificationId != null) {
            map.put("id",notificationId);
        }

        if (timestamp != null) {
            map.put("timestamp",timestamp);
        }

        if (persistent != null) {
            map.put("persistent",persistent);
        }

        if (data != null) {
            map.put("data",data.toMap());
        }

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        // Writes into the caller's buffer, so anything already in it stays. The returned string is
        // that buffer's text form after the write.
        return buffer.toString();
    }

    @Override
    public String toString() {

        String retval = "Type : " + this.type
                + ", NotificationId : " + this.notificationId
                + ", Timestamp : " + this.timestamp
                + ", Persistent : " + this.persistent
                + ", Data : " + this.data;

        return retval + "\n";
    }

    public void readFields(DataBuffer buffer) {

        type = buffer.getStringOrDefault("type",null);
        notificationId = buffer.getStringOrDefault("id",null);
        timestamp = buffer.getStringOrDefault("timestamp",null);
        // Stored exactly as read, with no check for ON or OFF. A missing key or any other text
        // later makes isPersistent return false.
        persistent = buffer.getStringOrDefault("persistent",null);

        // A failure here drops the exception and leaves data at its earlier value, null on a new
        // instance.
        try {
            data = new CallSession(buffer,"data",false);
        }
        catch(Exception ex) {
        }
    }

    public void writeFields(DataBuffer buffer) throws Exception {

        buffer.putString("type",type);
        buffer.putString("id",notificationId);
        buffer.putString("timestamp",timestamp);
        // The flag is written as its stored string, not as a boolean.
        buffer.putString("persistent",persistent);

        if (data != null) {
            buffer.putMap("data",data.toMap());
        }
    }

    public PhoneEnded(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public PhoneEnded(DataBuffer repositoryBuffer, String key, boolean serialized) throws Exception {

        // setSource and setValue below are called on the copy, not on repositoryBuffer.
        DataBuffer buffer = repositoryBuffer.copy();

        // true means the entry under key is encoded text to parse. false means it is an
        // already-decoded object fetched with getRaw.
        if (serialized) {
            String content = repositoryBuffer.getText(key);
            buffer.setSource(content);
        }
        else {
            Object raw = repositoryBuffer.getRaw(key);
            buffer.setValue(raw);
        }

        readFields(buffer);
    }

    public PhoneEnded(
            String type,
            String notificationId,
            String timestamp,
            boolean persistent,
            CallSession data) {

        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;

        // Same mapping as setPersistent, so an instance from this constructor always holds ON or
        // OFF, never null.
        if (persistent) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
        this.data = data;
    }

    public void setNotificationId(String value) {
        this.notificationId = value;
    }

    public void setTimestamp(String value) {
        this.timestamp = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, including the raw flag string.
        return Objects.hash(this.type,this.notificationId,this.timestamp,this.persistent,this.data);
    }

    @Override
    public PhoneEnded parse(DataBuffer buffer) throws Exception {
        // Ignores this instance's fields and builds a new one from buffer.
        return (new PhoneEnded(buffer));
    }

    public CallSession getData() {
        return this.data;
    }
    public String getNotificationId() {
        return this.notificationId;
    }
    public boolean isPersistent() {

        // Only the exact, case-sensitive ON counts as true. OFF, null and any other text give
        // false; for example, a buffer holding on yields false.
        if ("ON".equals(this.persistent)) {
            return true;
        }

        return false;
    }
    public String getTimestamp() {
        return this.timestamp;
    }
    public String getType() {
        return this.type;
    }
    public void setData(CallSession value) {
        this.data = value;
    }
}
