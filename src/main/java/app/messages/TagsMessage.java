/*
 * Wraps one optional ServiceInfo under the key "tags" and converts it between a DataBuffer and
 * object form. The buffer constructors run decode, serialize writes through encode, and toMap
 * builds a plain map that omits the entry when tags is null.
 */
package app.messages;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

public class TagsMessage extends SerializableModel {

    private ServiceInfo tags;

    public TagsMessage() {}

    public TagsMessage(DataBuffer buffer) throws Exception {
        super();
        decode(buffer);
    }

    /**
     * Reads the raw value under "tags" (serialized false). If the nested constructor throws, tags
     * keeps its previous value, which is null for a new instance.
     */
    public void decode(DataBuffer buffer) {
        try {
            tags = new ServiceInfo(buffer, "tags", false);
        } catch(Exception err) {
            // tags are optional; leave them null when absent or malformed
        }
    }

    public void encode(final DataBuffer buffer) throws Exception {
        // A null tags writes nothing, so the output has no "tags" key at all.
        if (tags != null) {
            buffer.putMap("tags", tags.toMap());
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if (tags != null) data.put("tags", tags.toMap());
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        encode(buffer);
        return buffer.toString();
    }

    @Override
    public TagsMessage parse(DataBuffer buffer) throws Exception {
        return new TagsMessage(buffer);
    }

    @Override
    public String toString() {
        String data = "";
        data += "Tags : " + tags;
        return data + "\n";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TagsMessage)) return false;
        TagsMessage other = (TagsMessage) o;
        // Null-safe comparison: two messages without tags are equal. hashCode uses the same field.
        return  (tags == null ? other.tags == null : tags.equals(other.tags)) && 
                true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tags);
    }

    /**
     * The entry under name becomes the copy's source as text when serialized is true, or its raw
     * value otherwise. decode then reads from that copy.
     */
    public TagsMessage(DataBuffer buffer, String name, boolean serialized) throws Exception {
        super();
        DataBuffer copy = buffer.copy();
        if (serialized) {
            copy.setSource(buffer.getText(name));
        } else {
            copy.setValue(buffer.getRaw(name));
        }
        decode(copy);
    }

    public TagsMessage(ServiceInfo tags) {
        super();
        // Stored as given; null is allowed and skipped when writing.
        this.tags = tags;
    }

    public ServiceInfo getTags() {
        return tags;
    }

    public void setTags(ServiceInfo tags) {
        this.tags = tags;
    }

}
