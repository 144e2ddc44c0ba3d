/*
 * Models a notification with a type, an id, a timestamp and a persistence flag, all held as
 * strings under "type", "id", "timestamp" and "persistent". The flag is exposed as a boolean: the
 * full constructor and setPersistent store "ON" or "OFF", and isPersistent maps it back. readFrom
 * copies the stored text as it arrives, so the field can also hold null or other text.
 * UPDATE_SELF_SETTINGS_TYPE is a constant for the type field that this class does not use.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RequestSbInvitationResponse extends SerializableModel {

    public static final String UPDATE_SELF_SETTINGS_TYPE = "UPDATE_SELF_SETTINGS";

    private String type;
    /**
     * Carried under the key "id", not "notificationId".
     */
    private String notificationId;
    private String timestamp;
    /**
     * Holds "ON", "OFF", or whatever text readFrom found (null if the key is absent). Only
     * readFrom, setPersistent and the full constructor write it.
     */
    private String persistent;

    public RequestSbInvitationResponse() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof RequestSbInvitationResponse) {
            RequestSbInvitationResponse other = (RequestSbInvitationResponse) obj;

            if(((this.type == null) ? (other.type != null) : !this.type.equals(other.type))) return false;
            if(((this.notificationId == null) ? (other.notificationId != null) : !this.notificationId.equals(other.notificationId))) return false;
            if(((this.timestamp == null) ? (other.timestamp != null) : !this.timestamp.equals(other.timestamp))) return false;
            // Compares the raw strings, so "OFF" and null count as different even though
            // isPersistent returns false for both.
            if(((this.persistent == null) ? (other.persistent != null) : !this.persistent.equals(other.persistent))) return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        if (this.type != null) map.put("type", this.type);
        if (this.notificationId != null) map.put("id", this.notificationId);
        if (this.timestamp != null) map.put("timestamp", this.timestamp);
        if (this.persistent != null) map.put("persistent", this.persistent);

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {

        this.writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Type : " + this.type);
        sb.append(", NotificationId : " + this.notificationId);
        sb.append(", Timestamp : " + this.timestamp);
        sb.append(", Persistent : " + this.persistent);
        sb.append("\n");

        return sb.toString();
    }

    public void readFrom(DataBuffer buffer){
        this.type = buffer.getStringOrDefault("type", null);
        this.notificationId = buffer.getStringOrDefault("id", null);
        this.timestamp = buffer.getStringOrDefault("timestamp", null);
        // Stored as received, without being mapped to "ON" or "OFF".
        this.persistent = buffer.getStringOrDefault("persistent", null);

    }

    public void writeTo(final DataBuffer buffer) throws Exception {
        buffer.putString("type", this.type);
        buffer.putString("id", this.notificationId);
        buffer.putString("timestamp", this.timestamp);
        buffer.putString("persistent", this.persistent);

    }

    /**
     * Example: setPersistent(true) stores "ON", which toMap and writeTo then send as that exact
     * text.
     */
    public void setPersistent(boolean value) {
        if (value) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    public RequestSbInvitationResponse(DataBuffer buffer) throws Exception {
        super();
        readFrom(buffer);
    }

    public RequestSbInvitationResponse(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super();
        DataBuffer wrapperBuffer = buffer.copy();

        if (serialized) {
            wrapperBuffer.setSource(buffer.getText(key));
        } else {
            // The non-serialized branch takes the nested value with getMap.
            wrapperBuffer.setValue(buffer.getMap(key));
        }

        readFrom(wrapperBuffer);
    }

    public RequestSbInvitationResponse(String type, String notificationId, String timestamp, boolean persistent) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;

        // Same mapping as setPersistent: true gives "ON" and false gives "OFF".
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent);
    }

    @Override
    public RequestSbInvitationResponse parse(DataBuffer buffer) throws Exception {
        return new RequestSbInvitationResponse(buffer);
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent() {
        // Only the exact text "ON" gives true, and the check is case-sensitive. Example: a buffer
        // holding persistent "on" reads back as false, as do "OFF" and a missing key.
        if ("ON".equals(this.persistent)) {
            return true;
        } else {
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
}
