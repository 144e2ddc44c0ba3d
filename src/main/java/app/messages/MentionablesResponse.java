/*
 * Wraps one string stored under the key "address" and converts it to and from a DataBuffer or a
 * plain map. toMap omits the key when the value is null, while writeTo passes it to putString
 * regardless. readFrom reads it back with null as the fallback, and the buffer constructors and
 * parse all end in readFrom.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MentionablesResponse extends SerializableModel {
    private String address;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof MentionablesResponse) {
            MentionablesResponse object = (MentionablesResponse) obj;
            // Two instances are equal when both addresses are null or both are equal strings.
            return   (this.address == null ? object.address == null : this.address.equals(object.address));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.address != null) {
            map.put("address", this.address);
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // writeTo adds the address to the caller's buffer in place before the buffer's text is
        // returned.
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    public MentionablesResponse() {
        // DO NOTHING
    }

    public MentionablesResponse(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public MentionablesResponse(DataBuffer dataBuffer, String path, boolean serialized) throws Exception {
        // The nested object under path is stored either as serialized text or as a raw value
        DataBuffer dataBufferClone = dataBuffer.copy();
        if (serialized) {
            // readFrom is given the clone, reset to the object at path, so "address" is looked up
            // inside it. The object is parsed from text when serialized is true, or taken as a raw
            // value otherwise.
            dataBufferClone.setSource(dataBuffer.getText(path));
        } else {
            dataBufferClone.setValue(dataBuffer.getRaw(path));
        }
        readFrom(dataBufferClone);
    }

    public MentionablesResponse(String address) {
        this.address = address;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public MentionablesResponse parse(DataBuffer dataBuffer) throws Exception {
        return new MentionablesResponse(dataBuffer);
    }

    public void writeTo(final DataBuffer dataBuffer) throws Exception {
        // Written even when the address is null, unlike toMap, which then returns an empty map.
        dataBuffer.putString("address", this.address);

    }

    public void readFrom(final DataBuffer dataBuffer) {
        // A missing "address" key leaves the field null.
        this.address = dataBuffer.getStringOrDefault("address", null);
    }

    @Override
    public int hashCode() {
        // Objects.hash with a null address still returns a value, so an empty instance is
        // hashable.
        return Objects.hash(this.address);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // A null address prints as "Address : null" followed by a newline.
        stringBuilder.append("Address : ").append(this.address);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
}
