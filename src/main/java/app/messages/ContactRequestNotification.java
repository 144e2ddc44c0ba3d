/*
 * Holds a contact-request notification (type, id, timestamp, a persistence flag and a nested
 * profile payload) and moves it between Java objects and a DataBuffer. The constructor and
 * setPersistent store the flag as the string "ON" or "OFF", and isPersistent reads it back by
 * comparing against "ON". readFrom pulls each string key with a null default and builds the
 * payload separately, dropping any failure. writeTo and toMap emit the same keys, but toMap leaves
 * out null values.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ContactRequestNotification extends SerializableModel {


    public static final String CONTACT_REQUEST_TYPE = "CONTACT_REQUEST";

    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Kept as a string so it goes through the buffer as text; it is null on a default-constructed
     * instance, and on a read instance whose buffer had no "persistent" key.
     */
    private String persistent;
    private UserProfileNotification data;

    //---------------------------------------------------------
    // Constructor
    //---------------------------------------------------------

    public ContactRequestNotification() {
    }

    //---------------------------------------------------------
    // Methods
    //---------------------------------------------------------

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj instanceof ContactRequestNotification) {

            ContactRequestNotification received = (ContactRequestNotification) obj;

            return ((type == null ? received.type == null : type.equals(received.type))
                    &&
                    (notificationId == null ? received.notificationId == null : notificationId.equals(received.notificationId))
                    &&
                    (timestamp == null ? received.timestamp == null : timestamp.equals(received.timestamp))
                    &&
                    (persistent == null ? received.persistent == null : persistent.equals(received.persistent))
                    &&
                    (data == null ? received.data == null : data.equals(received.data)));
        }

        return false;

    }

    @Override
    public Map<String, Object> toMap() throws Exception {

        // This local map shadows the field named data, so the payload below is reached through
        // this.data.
        Map<String, Object> data = new HashMap<>();

        if (type != null) {
            data.put("type", type);
        }

        if (notificationId != null) {
            data.put("id", notificationId);
        }

        if (timestamp != null) {
            data.put("timestamp", timestamp);
        }

        if (persistent != null) {
            data.put("persistent", persistent);
        }

        if (this.data != null) {
            data.put("data", this.data.toMap());
        }

        return data;

    }

    @Override
    public String serialize(DataBuffer serializer) throws Exception {

        writeTo(serializer);

        return serializer.toString();

    }

    @Override
    public String toString() {

        String text = "Type : ";
        text += type;

        text += ", NotificationId : ";
        text += notificationId;

        text += ", Timestamp : ";
        text += timestamp;

        text += ", Persistent : ";
        text += persistent;

        text += ", Data : ";
        text += data;

        return text + "\n";

    }

    public void readFrom(DataBuffer data) {

        // Missing string keys become null, overwriting whatever the field held before.
        type = data.getStringOrDefault("type", null);

        notificationId = data.getStringOrDefault("id", null);

        timestamp = data.getStringOrDefault("timestamp", null);

        // Any string is accepted here, so a value other than exactly "ON" (for example "on") makes
        // isPersistent return false.
        persistent = data.getStringOrDefault("persistent", null);

        // If building the payload throws, this.data keeps its previous value (null on a new
        // instance) and the error never reaches the caller.
        try {
            this.data = new UserProfileNotification(data, "data", false);
        } catch (Exception e) {
            // Nothing to do...
        }

    }

    /**
     * Unlike toMap, the four strings are passed to putString even when null; only the payload is
     * skipped when absent.
     */
    public void writeTo(DataBuffer data) throws Exception {

        data.putString("type", type);

        data.putString("id", notificationId);

        data.putString("timestamp", timestamp);

        data.putString("persistent", persistent);

        if (this.data != null) {
            data.putMap("data", this.data.toMap());
        }

    }

    public ContactRequestNotification(DataBuffer data) throws Exception {
        readFrom(data);
    }

    /**
     * Same nested-read scheme as the other message types: the entry under key is loaded into a
     * copy of buffer, as text when serialized is true or as the raw value otherwise, and readFrom
     * runs on that copy.
     */
    public ContactRequestNotification(DataBuffer buffer, String key, boolean serialized) throws Exception {

        DataBuffer value = buffer.copy();

        if (serialized) {
            value.setSource(buffer.getText(key));
        } else {
            value.setValue(buffer.getRaw(key));
        }

        readFrom(value);

    }

    /**
     * The boolean is converted on entry: true stores "ON", false stores "OFF", so an instance
     * built here always has a non-null flag.
     */
    public ContactRequestNotification(String type, String notificationId, String timestamp, boolean persistent, UserProfileNotification data) {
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

    //---------------------------------------------------------
    // Setters
    //---------------------------------------------------------

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPersistent(boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    /**
     * Hashes the same five fields that equals compares, with persistent taken as its stored
     * string.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public ContactRequestNotification parse(DataBuffer serialized) throws Exception {
        return new ContactRequestNotification(serialized);
    }

    //---------------------------------------------------------
    // Getters / Setters
    //---------------------------------------------------------

    public UserProfileNotification getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * True only for the exact string "ON"; null, "OFF" or any other text gives false.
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

    public void setData(UserProfileNotification data) {
        this.data = data;
    }
}
