/*
 * Holds a group invitation notification whose payload is a UserGroupProfile, together with its
 * type, id, timestamp and persistence flag, and converts it between DataBuffer and Map form.
 * Buffer input runs through readFrom, whether it comes from a constructor or from parse. Buffer
 * output runs through writeTo, which serialize calls on the caller's buffer before returning its
 * text. The persistence flag is text that isPersistent maps to a boolean. equals and hashCode
 * agree on the same five fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupInvitationMessage extends SerializableModel {
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Holds "ON" or "OFF" when set from a boolean; when read from a buffer it holds the raw string
     * found there, possibly null.
     */
    private String persistent;
    private UserGroupProfile data;


    /**
     * The type value intended for group invitations; no code here checks type against it.
     */
    public final static String TYPE = "GROUP_INVITATION";

    public GroupInvitationMessage() {}

    public void setPersistent(boolean persistent) {
        if(persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(object instanceof GroupInvitationMessage) {
            GroupInvitationMessage other = (GroupInvitationMessage)object;
            // Each field must match on both sides, with null matching only null; the payload is
            // compared with its own equals.
            return true &&
                    (this.type == null ? other.type == null : this.type.equals(other.type)) &&
                    (this.notificationId == null ? other.notificationId == null : this.notificationId.equals(other.notificationId)) &&
                    (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp)) &&
                    (this.persistent == null ? other.persistent == null : this.persistent.equals(other.persistent)) &&
                    (this.data == null ? other.data == null : this.data.equals(other.data));
        }
        return false;
    }
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        // Only non-null fields are added, so an all-null message produces an empty map;
        // notificationId is stored as "id".
        if(type != null) {
            map.put("type", type);
        }
        if(notificationId != null) {
            map.put("id", notificationId);
        }
        if(timestamp != null) {
            map.put("timestamp", timestamp);
        }
        if(persistent != null) {
            map.put("persistent", persistent);
        }
        if(data != null) {
            // The profile is nested as the map its own toMap returns.
            map.put("data", data.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer source) throws Exception {
        // Mutates the given buffer with this message's fields, then returns the buffer's text
        // form.
        writeTo(source);
        return source.toString();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Type : " + type;
        result += ", NotificationId : " + notificationId;
        result += ", Timestamp : " + timestamp;
        result += ", Persistent : " + persistent;
        result += ", Data : " + data;

        return result + "\n";
    }

    public void readFrom(DataBuffer buffer) {
        type = buffer.getStringOrDefault("type", null);
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);
        // Any exception from building the profile is discarded, so a missing or unreadable "data"
        // entry leaves data unchanged, typically null, while the string fields are still read.
        try { data = new UserGroupProfile(buffer, "data", false); } catch (Exception e) {}
    }
    public void writeTo(final DataBuffer buffer) throws Exception {
        // Writes the four strings unconditionally, nulls included, unlike toMap; the profile is
        // written only when present.
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);
        if(data != null) {
            buffer.putMap("data", data.toMap());
        }
    }

    public GroupInvitationMessage(DataBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public GroupInvitationMessage(DataBuffer buffer, String key, boolean source) throws Exception {
        // Reads from a copy of buffer. When source is true the text under key is set as the copy's
        // source; otherwise the raw value under key is set as its value. readFrom then extracts
        // the fields from that nested content.
        DataBuffer nested = buffer.copy();
        if(source) {
            nested.setSource(buffer.getText(key));
        } else {
            nested.setValue(buffer.getRaw(key));
        }
        readFrom(nested);
    }

    public GroupInvitationMessage(String type, String notificationId, String timestamp, boolean persistent, UserGroupProfile data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // Encodes the boolean exactly as setPersistent does.
        if(persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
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
        // Hashes the same fields equals compares, so equal invitations hash alike.
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public GroupInvitationMessage parse(DataBuffer buffer) throws Exception {
        // A new invitation is built from the buffer; this instance's own fields play no part.
        return new GroupInvitationMessage(buffer);
    }

    public UserGroupProfile getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent() {
        // Only the exact string "ON" gives true; "OFF", any other string or null gives false.
        if("ON".equals(persistent)) {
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

    public void setData(UserGroupProfile data) {
        this.data = data;
    }

}
