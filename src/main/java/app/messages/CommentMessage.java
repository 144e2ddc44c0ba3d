/*
 * Holds one notification whose payload is a MessageComment, together with its type, id, timestamp
 * and a persistence flag, and converts it between DataBuffer and Map form. Both buffer
 * constructors and parse end in readFrom. serialize writes into the caller's buffer through
 * writeTo. The flag is kept as the text "ON" or "OFF" when set from a boolean, and isPersistent
 * reads it back. equals and hashCode use the same five fields and must change together.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CommentMessage extends SerializableModel {
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Text rather than a boolean. Values set through the setter or the full constructor are "ON"
     * or "OFF", but readFrom stores any string found under "persistent", or null.
     */
    private String persistent;
    private MessageComment data;


    /**
     * The type value meant for comment messages; this class never checks type against it.
     */
    public final static String TYPE = "COMMENT_MESSAGE";

    public CommentMessage() {}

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
        if(object instanceof CommentMessage) {
            CommentMessage other = (CommentMessage)object;
            // Null-safe comparison of each field: a field matches when both sides are null or both
            // are equal strings or payloads.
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
        // Skips null fields instead of storing null values; the id goes under the key "id".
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
            // The payload becomes a nested map built by its own toMap.
            map.put("data", data.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer source) throws Exception {
        // Writes the fields into the supplied buffer and returns that buffer's text, so the
        // caller's buffer is changed as a side effect.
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
        // A failure while reading the nested payload is swallowed, leaving data as it was, which
        // is null for a new object; the other four fields are still read.
        try { data = new MessageComment(buffer, "data", false); } catch (Exception e) {}
    }
    public void writeTo(final DataBuffer buffer) throws Exception {
        // All four strings go to putString even when null, whereas toMap omits them; data is
        // written only when present.
        buffer.putString("type", type);
        buffer.putString("id", notificationId);
        buffer.putString("timestamp", timestamp);
        buffer.putString("persistent", persistent);
        if(data != null) {
            buffer.putMap("data", data.toMap());
        }
    }

    public CommentMessage(DataBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public CommentMessage(DataBuffer buffer, String key, boolean source) throws Exception {
        // Works on a copy of buffer. With source true the text under key is set as the copy's
        // source; with false the raw value under key is set as its value. readFrom then reads from
        // that nested content.
        DataBuffer nested = buffer.copy();
        if(source) {
            nested.setSource(buffer.getText(key));
        } else {
            nested.setValue(buffer.getRaw(key));
        }
        readFrom(nested);
    }

    public CommentMessage(String type, String notificationId, String timestamp, boolean persistent, MessageComment data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // Same "ON"/"OFF" encoding as setPersistent.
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
        // Covers the fields equals compares, keeping hashing consistent with equality.
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public CommentMessage parse(DataBuffer buffer) throws Exception {
        // Builds a new message from the buffer and leaves this instance untouched.
        return new CommentMessage(buffer);
    }

    public MessageComment getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent() {
        // True only for exactly "ON"; a null flag, for example from a buffer without "persistent",
        // gives false.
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

    public void setData(MessageComment data) {
        this.data = data;
    }

}
