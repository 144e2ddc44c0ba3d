/*
 * Holds an identifier, a timestamp and a text, all as strings, and converts them to and from a
 * DataBuffer or a map. The buffer constructors go through readFields, serialize goes through
 * writeFields, and toMap builds the map form directly. The identifier is stored under the key id,
 * not under its field name.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Note extends SerializableModel {
    
    private String identifier;
    
    private String timestamp;
    
    private String text;

    public Note() {
    }
    
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof Note) {
            Note other = (Note)object;
            boolean result = true;
            // Timestamps are compared as plain text, so two spellings of the same moment count as
            // different notes.
            result = result && (this.identifier == null ? other.identifier == null : this.identifier.equals(other.identifier));
            result = result && (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp));
            result = result && (this.text == null ? other.text == null : this.text.equals(other.text));
            return result;
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> dataMap = new HashMap<>();
        
        // The key is id even though the field is called identifier; readFields and writeFields use
        // the same key.
        if (this.identifier != null) dataMap.put("id", this.identifier);
        if (this.timestamp != null) dataMap.put("timestamp", this.timestamp);
        if (this.text != null) dataMap.put("text", this.text);
        
        return dataMap;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // The caller's buffer receives the fields before its text is returned.
        writeFields(buffer);
        return buffer.toString();
    }
    
    @Override
    public String toString() {
        String dataString = "";
        
        dataString += "Identifier : " + this.identifier;
        dataString += ", Timestamp : " + this.timestamp;
        dataString += ", Text : " + this.text;

        // The trailing newline puts each note on its own line when several are printed together.
        dataString += "\n";
        return dataString;
    }

    public void readFields(final DataBuffer buffer) {
        
        // Null is passed as the default, so a missing key clears the field instead of keeping its
        // old value.
        this.identifier = buffer.getStringOrDefault("id", null);
        this.timestamp = buffer.getStringOrDefault("timestamp", null);
        this.text = buffer.getStringOrDefault("text", null);
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        
        // Each value goes to putString even when null, whereas toMap leaves null fields out.
        buffer.putString("id", this.identifier);
        buffer.putString("timestamp", this.timestamp);
        buffer.putString("text", this.text);
    }
    
    public Note(final DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public Note(final DataBuffer buffer, final String fieldKey, boolean serializedData) throws Exception {
        final DataBuffer subBuffer = buffer.copy();
        // When true, the value under fieldKey is text to be parsed; when false, it is the raw
        // stored value.
        if (serializedData) {
            subBuffer.setSource(buffer.getText(fieldKey));
        }
        else {
            subBuffer.setValue(buffer.getRaw(fieldKey));
        }
        readFields(subBuffer);
    }

    /**
     * All three parameters are strings, so passing them in the wrong order compiles without
     * complaint; the order is identifier, timestamp, text.
     */
    public Note(
            final String i_identifier, 
            final String i_timestamp, 
            final String i_text) {
        
        this.identifier = i_identifier;
        this.timestamp = i_timestamp;
        this.text = i_text;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(
                this.identifier,
                this.timestamp,
                this.text
        );
    }

    @Override
    public Note parse(final DataBuffer buffer) throws Exception {
        // Returns a new note read from the buffer and ignores this instance's fields.
        return new Note(buffer);
    }
    /**
     * @return the identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @return the timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * @param identifier the identifier to set
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
