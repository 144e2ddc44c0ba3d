/*
 * Models a group-created event as identifier, type, timestamp, a creator profile and a group, and
 * converts it to and from a DataBuffer or a plain map. The fields use the wire keys id, type,
 * timestamp, active_subject (creator) and context (group). toMap, readFields and writeFields all
 * share those keys, so a written instance reads back with the same fields. Every DataBuffer
 * constructor and parse end in readFields, and serialize wraps writeFields. The creator and group
 * travel as nested maps built by their own toMap.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupCreated extends SerializableModel {

    /**
     * Wire tag for this event kind. Nothing in this class copies it into the type field, so
     * callers set type themselves.
     */
    public static final String TYPE = "GROUP_CREATED";

    private String identifier;
    private String type;
    private String timestamp;
    private UserProfile creator;
    private GroupInfo group;

    public GroupCreated() {
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false. Each field is compared
        // null-safely, so two fresh no-argument instances are equal.
        if (o instanceof GroupCreated) {
            GroupCreated that = (GroupCreated) o;
            return ((this.identifier == null ? that.identifier == null : this.identifier.equals(that.identifier))
                    && (this.type == null ? that.type == null : this.type.equals(that.type))
                    && (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp))
                    && (this.creator == null ? that.creator == null : this.creator.equals(that.creator))
                    && (this.group == null ? that.group == null : this.group.equals(that.group)));
        }

        return false;
    }

    @Override
    public Map<String,Object> toMap() throws Exception {

        // Only non-null fields become entries, so a fresh instance yields an empty map. The nested
        // creator and group are flattened through their own toMap, whose exceptions pass straight
        // out.
        Map<String,Object> map = new HashMap<String,Object>();

        if (identifier != null) {
            map.put("id",identifier);
        }

        if (type != null) {
            map.put("type",type);
        }

        if (timestamp != null) {
            map.put("timestamp",timestamp);
        }

        if (creator != null) {
            map.put("active_subject",creator.toMap());
        }

        if (group != null) {
            map.put("context",group.toMap());
        }

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Writes into the caller's buffer, so anything already in it stays. The returned string is
        // that buffer's text form after the write.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {

        String retval = "Identifier : " + this.identifier
                + ", Type : " + this.type
                + ", Timestamp : " + this.timestamp
                + ", Creator : " + this.creator
                + ", Group : " + this.group;

        return retval + "\n";
    }

    public void readFields(DataBuffer buffer) {

        identifier = buffer.getStringOrDefault("id",null);
        type = buffer.getStringOrDefault("type",null);
        timestamp = buffer.getStringOrDefault("timestamp",null);

        // The false flag is the one that, in this class's own three-argument constructor, picks
        // getRaw over getText. If this throws, the exception is dropped and creator keeps its
        // earlier value, which is null on a new instance.
        try {
            creator = new UserProfile(buffer,"active_subject",false);
        }
        catch(Exception ex) {
        }

        try {
            group = new GroupInfo(buffer,"context",false);
        }
        catch(Exception ex) {
        }
    }

    public void writeFields(DataBuffer buffer) throws Exception {

        buffer.putString("id",identifier);
        buffer.putString("type",type);
        buffer.putString("timestamp",timestamp);

        // A null creator or group leaves its key out of the buffer entirely, matching toMap.
        if (creator != null) {
            buffer.putMap("active_subject",creator.toMap());
        }

        if (group != null) {
            buffer.putMap("context",group.toMap());
        }
    }

    public GroupCreated(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public GroupCreated(DataBuffer repositoryBuffer, String key, boolean serialized) throws Exception {

        // setSource and setValue below are called on the copy, not on repositoryBuffer.
        DataBuffer buffer = repositoryBuffer.copy();

        // true means the entry under key is encoded text to parse. false means it is an
        // already-decoded object, taken as is with getRaw.
        if (serialized) {
            String content = repositoryBuffer.getText(key);
            buffer.setSource(content);
        }
        else {
            Object raw = repositoryBuffer.getRaw(key);
            buffer.setValue(raw);
        }

        readFields(buffer);
    }

    public GroupCreated(
            String identifier,
            String type,
            String timestamp,
            UserProfile creator,
            GroupInfo group) {

        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.creator = creator;
        this.group = group;
    }

    public void setCreator(UserProfile value) {
        this.creator = value;
    }

    public void setGroup(GroupInfo value) {
        this.group = value;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public void setTimestamp(String value) {
        this.timestamp = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal instances give equal hashes.
        return Objects.hash(this.identifier,this.type,this.timestamp,this.creator,this.group);
    }

    @Override
    public GroupCreated parse(DataBuffer buffer) throws Exception {
        // Ignores this instance's fields and builds a new one from buffer, so a blank instance can
        // serve as a reader.
        return (new GroupCreated(buffer));
    }

    public UserProfile getCreator() {
        return this.creator;
    }
    public GroupInfo getGroup() {
        return this.group;
    }
    public String getIdentifier() {
        return this.identifier;
    }
    public String getTimestamp() {
        return this.timestamp;
    }
    public String getType() {
        return this.type;
    }
}
