/*
 * Carries one notification with three strings (id, type and timestamp) and an optional nested
 * CommentRef, and converts it between a DataBuffer and object form. Both buffer constructors fill
 * the fields through decode. serialize writes them back through encode, and toMap builds a plain
 * map that leaves out null fields.
 */
package app.messages;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

public class CommentNotification extends SerializableModel {

    public static final String COMMENT_TYPE = "COMMENT_NOTIF";

    private String identifier;
    private String type;
    private String timestamp;
    private CommentRef data;

    public CommentNotification() {}

    public CommentNotification(DataBuffer buffer) throws Exception {
        super();
        decode(buffer);
    }

    /**
     * Each string is read with null as its fallback, and type is kept as received, with no check
     * against COMMENT_TYPE. If the nested constructor throws, the assignment is skipped, so data
     * keeps its previous value, which is null for a new instance.
     */
    public void decode(DataBuffer buffer) {
        identifier = buffer.getStringOrDefault("id", null);
        type = buffer.getStringOrDefault("type", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        try {
            data = new CommentRef(buffer, "data", false);
        } catch(Exception err) {
            // data is optional; leave it null when absent or malformed
        }
    }

    /**
     * The three strings are written even when null, but the nested record only when present, as
     * the map its toMap returns.
     */
    public void encode(final DataBuffer buffer) throws Exception {
        buffer.putString("id", identifier);
        buffer.putString("type", type);
        buffer.putString("timestamp", timestamp);
        if (data != null) {
            buffer.putMap("data", data.toMap());
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // The local map is named data, so the nested field must be reached as this.data. Without
        // the prefix, toMap would be called on the HashMap and the code would not compile.
        Map<String, Object> data = new HashMap<>();
        if (identifier != null) data.put("id", identifier);
        if (type != null) data.put("type", type);
        if (timestamp != null) data.put("timestamp", timestamp);
        if (this.data != null) data.put("data", this.data.toMap());
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        encode(buffer);
        return buffer.toString();
    }

    @Override
    public CommentNotification parse(DataBuffer buffer) throws Exception {
        return new CommentNotification(buffer);
    }

    @Override
    public String toString() {
        // Here too the local string shadows the field, so the nested record is reached through
        // this.data. A bare data would append the text built so far to itself.
        String data = "";
        data += "Identifier : " + identifier;
        data += ", Type : " + type;
        data += ", Timestamp : " + timestamp;
        data += ", Data : " + this.data;
        return data + "\n";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommentNotification)) return false;
        CommentNotification other = (CommentNotification) o;
        // Each field is compared null-safely: two nulls match, and null never matches a value.
        // hashCode uses the same four fields.
        return  (identifier == null ? other.identifier == null : identifier.equals(other.identifier)) && 
                (type == null ? other.type == null : type.equals(other.type)) && 
                (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp)) && 
                (data == null ? other.data == null : data.equals(other.data)) && 
                true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier, type, timestamp, data);
    }

    /**
     * Decodes a record nested under name. When serialized is true, the entry's text becomes the
     * copy's source; otherwise its raw value is set. Both calls go to the copy from buffer.copy(),
     * not to the caller's buffer.
     */
    public CommentNotification(DataBuffer buffer, String name, boolean serialized) throws Exception {
        super();
        DataBuffer copy = buffer.copy();
        if (serialized) {
            copy.setSource(buffer.getText(name));
        } else {
            copy.setValue(buffer.getRaw(name));
        }
        decode(copy);
    }

    public CommentNotification(String identifier, String type, String timestamp, CommentRef data) {
        super();
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
    }

    public CommentRef getData() {
        return data;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setData(CommentRef data) {
        this.data = data;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

}
