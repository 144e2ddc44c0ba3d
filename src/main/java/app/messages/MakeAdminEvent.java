/*
 * Models an event in which one user makes another an admin of a group, and converts it to and from
 * a DataBuffer or a plain map. Besides identifier, type and timestamp, it keeps the giver under
 * active_subject, the new admin under pasive_subject and the group under context. toMap,
 * readFields and writeFields share these keys, so renaming one key means changing all three. Every
 * DataBuffer constructor and parse end in readFields, and serialize wraps writeFields. The nested
 * profiles and group travel as maps built by their own toMap.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MakeAdminEvent extends SerializableModel {

    /**
     * Wire tag for this event kind. Nothing in this class copies it into the type field, so
     * callers set type themselves.
     */
    public static final String TYPE = "MAKE_ADMIN";

    private String identifier;
    private String type;
    private String timestamp;
    private UserProfile adminGiver;
    private UserProfile theNewAdmin;
    private GroupInfo group;

    public MakeAdminEvent() {
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false. All six fields are compared
        // null-safely, so two fresh no-argument instances are equal.
        if (o instanceof MakeAdminEvent) {
            MakeAdminEvent that = (MakeAdminEvent) o;
            return ((this.identifier == null ? that.identifier == null : this.identifier.equals(that.identifier))
                    && (this.type == null ? that.type == null : this.type.equals(that.type))
                    && (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp))
                    && (this.adminGiver == null ? that.adminGiver == null : this.adminGiver.equals(that.adminGiver))
                    && (this.theNewAdmin == null ? that.theNewAdmin == null : this.theNewAdmin.equals(that.theNewAdmin))
                    && (this.group == null ? that.group == null : this.group.equals(that.group)));
        }

        return false;
    }

    @Override
    public Map<String,Object> toMap() throws Exception {

        // Only non-null fields become entries, so a fresh instance yields an empty map. Exceptions
        // from the nested toMap calls pass straight out.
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

        if (adminGiver != null) {
            map.put("active_subject",adminGiver.toMap());
        }

        // The new admin goes out under pasive_subject. The same key string must appear in
        // readFields and writeFields for a round trip to keep this field.
        if (theNewAdmin != null) {
            map.put("pasive_subject",theNewAdmin.toMap());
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
                + ", AdminGiver : " + this.adminGiver
                + ", TheNewAdmin : " + this.theNewAdmin
                + ", Group : " + this.group;

        return retval + "\n";
    }

    public void readFields(DataBuffer buffer) {

        identifier = buffer.getStringOrDefault("id",null);
        type = buffer.getStringOrDefault("type",null);
        timestamp = buffer.getStringOrDefault("timestamp",null);

        // Each nested read has its own try, so a failure reading active_subject still lets
        // pasive_subject and context be read. A failed read drops its exception and leaves that
        // field at its earlier value, null on a new instance.
        try {
            adminGiver = new UserProfile(buffer,"active_subject",false);
        }
        catch(Exception ex) {
        }

        try {
            theNewAdmin = new UserProfile(buffer,"pasive_subject",false);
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

        // A null nested object leaves its key out of the buffer, matching toMap.
        if (adminGiver != null) {
            buffer.putMap("active_subject",adminGiver.toMap());
        }

        if (theNewAdmin != null) {
            buffer.putMap("pasive_subject",theNewAdmin.toMap());
        }

        if (group != null) {
            buffer.putMap("context",group.toMap());
        }
    }

    public MakeAdminEvent(DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public MakeAdminEvent(DataBuffer repositoryBuffer, String key, boolean serialized) throws Exception {

        // setSource and setValue below are called on the copy, not on repositoryBuffer.
        DataBuffer buffer = repositoryBuffer.copy();

        // true means the entry under key is encoded text to parse. false means it is an
        // already-decoded object fetched with getRaw.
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

    public MakeAdminEvent(
            String identifier,
            String type,
            String timestamp,
            UserProfile adminGiver,
            UserProfile theNewAdmin,
            GroupInfo group) {

        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.adminGiver = adminGiver;
        this.theNewAdmin = theNewAdmin;
        this.group = group;
    }

    public void setAdminGiver(UserProfile value) {
        this.adminGiver = value;
    }

    public void setGroup(GroupInfo value) {
        this.group = value;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public void setTheNewAdmin(UserProfile value) {
        this.theNewAdmin = value;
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
        return Objects.hash(this.identifier,this.type,this.timestamp,this.adminGiver,this.theNewAdmin,this.group);
    }

    @Override
    public MakeAdminEvent parse(DataBuffer buffer) throws Exception {
        // Ignores this instance's fields and builds a new one from buffer, so a blank instance can
        // serve as a reader.
        return (new MakeAdminEvent(buffer));
    }

    public UserProfile getAdminGiver() {
        return this.adminGiver;
    }
    public GroupInfo getGroup() {
        return this.group;
    }
    public String getIdentifier() {
        return this.identifier;
    }
    public UserProfile getTheNewAdmin() {
        return this.theNewAdmin;
    }
    public String getTimestamp() {
        return this.timestamp;
    }
    public String getType() {
        return this.type;
    }
}
