/*
 * Holds one chat notification record (type, id, timestamp, persistence flag and an optional nested
 * payload) and moves it between object form and the key/value DataBuffer format. Reading goes
 * through readFields, which the buffer constructors and parse call. Writing goes through
 * writeFields, reached from serialize, while toMap builds a plain map for when the record is
 * nested inside another. The persistence flag is kept as the text "ON" or "OFF" rather than a
 * boolean, and notificationId travels under the wire key "id".
 */
package app.messages;

public class ChatMetadata extends com.renlenix.desktop.comms.base.SerializableModel {
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Stored as the text "ON" or "OFF". It stays null after the no-argument constructor until
     * setPersistent runs, and while null it is left out of toMap and isPersistent reports false.
     */
    private String persistent;
    private com.renlenix.desktop.comms.base.SerializableModel data;
    public static final String CHAT_METADATA = "CHAT_METADATA";

    public ChatMetadata() {
        super();
    }

    public void setPersistent(boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (this == object) {
            return true;
        }
        if (object instanceof app.messages.ChatMetadata) {
            app.messages.ChatMetadata obj = (app.messages.ChatMetadata) object;
            // Null-safe comparison of all five fields. The same five feed hashCode, so equal
            // objects hash alike. The instanceof test lets a subclass instance compare equal.
            result =
                    (this.type == null ? obj.type == null
                            : this.type.equals(obj.type))
                            && (this.notificationId == null ? obj.notificationId == null
                            : this.notificationId.equals(obj.notificationId))
                            && (this.timestamp == null ? obj.timestamp == null
                            : this.timestamp.equals(obj.timestamp))
                            && (this.persistent == null ? obj.persistent == null
                            : this.persistent.equals(obj.persistent))
                            && (this.data == null ? obj.data == null
                            : this.data.equals(obj.data));
        }
        return result;
    }

    @Override
    public java.util.Map<java.lang.String,java.lang.Object> toMap() throws java.lang.Exception {
        // Null fields are left out entirely rather than mapped to null, so the map only carries
        // keys that were set. The payload is flattened by its own toMap.
        java.util.Map<String,Object> obj = new java.util.HashMap<String,Object>();
        if (this.type != null) {
            obj.put("type", this.type);
        }
        if (this.notificationId != null) {
            obj.put("id", this.notificationId);
        }
        if (this.timestamp != null) {
            obj.put("timestamp", this.timestamp);
        }
        if (this.persistent != null) {
            obj.put("persistent", this.persistent);
        }
        if (data != null) {
            obj.put("data", data.toMap());
        }
        return obj;
    }

    @Override
    public java.lang.String serialize(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws java.lang.Exception {
        // Writes into the caller's buffer and returns that buffer's whole text, so anything
        // already in it becomes part of the result.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public java.lang.String toString() {
        String result = "";
        result += "Type : " + this.type;
        result += ", NotificationId : " + this.notificationId;
        result += ", Timestamp : " + this.timestamp;
        result += ", Persistent : " + this.persistent;
        result += ", Data : " + this.data;
        result += "\n";
        return result;
    }

    public void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) {
        // Each missing key yields null. The payload is parsed with a fresh ChatMetadataData passed
        // to parseValue as the template, whatever model was set before writing.
        type = buffer.getStringOrDefault("type", null);
        notificationId = buffer.getStringOrDefault("id", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        persistent = buffer.getStringOrDefault("persistent", null);
        data = com.renlenix.desktop.comms.base.SerializableModel.parseValue(buffer, "data", new ChatMetadataData());
    }

    public void writeFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws java.lang.Exception {
        buffer.putString("type", this.type);
        // Unlike toMap, the four string fields are written even when null. Only the nested payload
        // is skipped when absent.
        buffer.putString("id", this.notificationId);
        buffer.putString("timestamp", this.timestamp);
        buffer.putString("persistent", this.persistent);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
    }

    public ChatMetadata(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws java.lang.Exception {
        super();
        readFields(buffer);
    }

    public ChatMetadata(final com.renlenix.desktop.comms.base.DataBuffer buffer, final java.lang.String key, boolean serialized) throws java.lang.Exception {
        super();
        final com.renlenix.desktop.comms.base.DataBuffer other;
        // The value under key is loaded into a copy rather than into the passed buffer. It is
        // taken as text to parse when serialized is true, or as the raw value otherwise, and is
        // then read by the same readFields as the top-level constructor.
        other = buffer.copy();
        if (serialized == true) {
            other.setSource(buffer.getText(key));
        }
        else {
            other.setValue(buffer.getRaw(key));
        }
        readFields(other);
    }

    public ChatMetadata(final java.lang.String type, final java.lang.String notificationId, final java.lang.String timestamp, boolean persistent, com.renlenix.desktop.comms.base.SerializableModel data) {
        super();
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // Same mapping as setPersistent: true becomes "ON" and false becomes "OFF".
        if (persistent) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
        this.data = data;
    }

    public void setNotificationId(final java.lang.String notificationId) {
        this.notificationId = notificationId;
    }

    public void setTimestamp(final java.lang.String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(final java.lang.String type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent, this.data);
    }

    @Override
    public app.messages.ChatMetadata parse(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws java.lang.Exception {
        // Ignores this instance's state and builds a new object from the buffer, so any instance
        // can serve as a parsing prototype.
        return new app.messages.ChatMetadata(buffer);
    }

    public com.renlenix.desktop.comms.base.SerializableModel getData() {
        return data;
    }

    public java.lang.String getNotificationId() {
        return notificationId;
    }

    public boolean isPersistent() {
        boolean result = false;
        // Only the exact text "ON" counts. Null, "OFF" or a differently cased "on" all give false.
        if ("ON".equals(persistent)) {
            result = true;
        }
        return result;
    }

    public java.lang.String getTimestamp() {
        return timestamp;
    }

    public java.lang.String getType() {
        return type;
    }

    public void setData(com.renlenix.desktop.comms.base.SerializableModel data) {
        this.data = data;
    }
}
