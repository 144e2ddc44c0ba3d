/*
 * Holds a single timestamp string and converts it between DataBuffer and Map form. Buffer input
 * goes through readFrom, from either buffer constructor or from parse. serialize writes the field
 * into the caller's buffer through writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TimestampMessage extends SerializableModel {
    private String timestamp;


    public TimestampMessage() {}

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(object instanceof TimestampMessage) {
            TimestampMessage other = (TimestampMessage)object;
            return true &&
                    (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp));
        }
        return false;
    }
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        // A null timestamp gives an empty map instead of a null entry.
        if(timestamp != null) {
            map.put("timestamp", timestamp);
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer source) throws Exception {
        // Writes into the caller's buffer and returns that buffer's text, so the buffer keeps the
        // field afterwards.
        writeFields(source);
        return source.toString();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Timestamp : " + timestamp;

        return result + "\n";
    }

    public void readFrom(DataBuffer buffer) {
        timestamp = buffer.getStringOrDefault("timestamp", null);
    }
    public void writeFields(final DataBuffer buffer) throws Exception {
        // Passed to putString even when null, unlike toMap, which leaves the key out.
        buffer.putString("timestamp", timestamp);
    }

    public TimestampMessage(DataBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public TimestampMessage(DataBuffer buffer, String key, boolean source) throws Exception {
        // Uses a copy of buffer: with source true the text under key is set as its source,
        // otherwise the raw value under key is set as its value, and the timestamp is then read
        // from that content.
        DataBuffer nested = buffer.copy();
        if(source) {
            nested.setSource(buffer.getText(key));
        } else {
            nested.setValue(buffer.getRaw(key));
        }
        readFrom(nested);
    }

    public TimestampMessage(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp);
    }

    @Override
    public TimestampMessage parse(DataBuffer buffer) throws Exception {
        // Builds a new message from the buffer; this instance's timestamp is ignored.
        return new TimestampMessage(buffer);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
