/*
 * Holds an optional shared file and a timestamp string, and converts them to and from a
 * DataBuffer, a map or text. Every buffer-taking constructor ends in readFrom, and serialize calls
 * writeTo before returning the buffer's text. toMap and writeTo treat nulls differently: toMap
 * drops any null field, while writeTo always writes the timestamp and skips only a null
 * attachment.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Attachment2 extends SerializableModel {

    /**
     * The attachment is stored under the key "profile". readFrom, writeTo and toMap all use this
     * constant, so changing it changes the key name in every direction at once.
     */
    public static final String FIELD_ATTACHMENT = "profile";
    public static final String FIELD_TIMESTAMP = "timestamp";

    private SharedFile attachment;
    private String timestamp;

    public Attachment2() {
        super();
    }

    public Attachment2(DataBuffer b) throws Exception {
        readFrom(b);
    }

    // Reads the model from the entry under key, given either as serialized text or as a nested object
    public Attachment2(DataBuffer b, String key, boolean serialized) throws Exception {
        DataBuffer nested = b.copy();
        if (serialized) {
            nested.setSource(b.getText(key));
        } else {
            nested.setValue(b.getRaw(key));
        }
        readFrom(nested);
    }

    public Attachment2(SharedFile attachment, String timestamp) {
        this.attachment = attachment;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj instanceof Attachment2) {
            Attachment2 m = (Attachment2) obj;
            // Compares both fields null-safely. hashCode uses the same two fields, so equal
            // instances hash alike.
            return (attachment == null ? m.attachment == null : attachment.equals(m.attachment)) &&
                    (timestamp == null ? m.timestamp == null : timestamp.equals(m.timestamp));
        } else
            return false;
    }

    public SharedFile getAttachment() {
        return attachment;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(attachment, timestamp);
    }

    @Override
    public Attachment2 parse(DataBuffer b) throws Exception {
        return new Attachment2(b);
    }

    public void setAttachment(SharedFile attachment) {
        this.attachment = attachment;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        if (attachment != null)
            map.put(FIELD_ATTACHMENT, attachment.toMap());
        if (timestamp != null)
            map.put(FIELD_TIMESTAMP, timestamp);
        return map;
    }

    @Override
    public String serialize(DataBuffer out) throws Exception {
        writeTo(out);
        return out.toString();
    }

    @Override
    public String toString() {
        String out = "Attachment : " + attachment;
        out += ", Timestamp : " + timestamp;
        out += "\n";
        return out;
    }

    public void writeTo(DataBuffer out) throws Exception {
        // The attachment is nested as the map from SharedFile.toMap. A null attachment writes no
        // key at all rather than an empty entry.
        if (attachment != null)
            out.putMap(FIELD_ATTACHMENT, attachment.toMap());
        out.putString(FIELD_TIMESTAMP, timestamp);
    }

    /**
     * The attachment is read as a nested object (serialized=false). Any failure while building it
     * is swallowed and leaves the field as it was, which is null on a freshly built instance. A
     * missing timestamp becomes null.
     */
    public void readFrom(DataBuffer d) {
        try {
            attachment = new SharedFile(d, FIELD_ATTACHMENT, false);
        } catch (Exception ignore) {
        }
        timestamp = d.getStringOrDefault(FIELD_TIMESTAMP, null);
    }
}
