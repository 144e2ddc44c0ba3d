/*
 * Represents a name-change message made of an id, type and timestamp plus three nested models: the
 * change data, the acting user and the group. Scalars map to string keys. Each nested model is
 * written as a nested map and read back by constructing it from the same buffer under its own key.
 * Several field names differ from their keys: identifier uses "id", user uses "active_subject" and
 * group uses "context". equals, hashCode, toMap and toString all cover the same six fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NameUpdateMessage extends SerializableModel {
    /**
     * No constructor or setter shown here assigns this constant to type; the value comes from
     * callers or the buffer.
     */
    public static final String TYPE = "NAME_UPDATE";

    private String identifier;
    private String type;
    private String timestamp;
    private NameChange data;
    private UserProfile user;
    private GroupInfo group;

    public NameUpdateMessage(){
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof NameUpdateMessage) {
            final NameUpdateMessage that = (NameUpdateMessage)o;
            // Compares all six fields in a null-safe way, with the nested models compared through
            // their own equals, in step with hashCode.
            return (this.identifier == null ? that.identifier == null : this.identifier.equals(that.identifier)) &&
                   (this.type == null ? that.type == null : this.type.equals(that.type)) &&
                   (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp)) &&
                   (this.data == null ? that.data == null : this.data.equals(that.data)) &&
                   (this.user == null ? that.user == null : this.user.equals(that.user)) &&
                   (this.group == null ? that.group == null : this.group.equals(that.group));
        }
        else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Each key is added only when its field is non-null. Nested models are turned into maps
        // here, so an exception from any of their toMap calls aborts the whole conversion.
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.identifier != null) {
            map.put("id", this.identifier);
        }
        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }
        if (this.data != null) {
            map.put("data", this.data.toMap());
        }
        if (this.user != null) {
            // The user model is stored under "active_subject", not "user"; readFields and
            // writeFields use the same key.
            map.put("active_subject", this.user.toMap());
        }
        if (this.group != null) {
            map.put("context", this.group.toMap());
        }
        return map;
    }

    @Override
    public String serialize(final DataBuffer db) throws Exception {
        this.writeFields(db);
        return db.toString();
    }

    @Override
    public String toString() {
        String data = "";
        data += "Identifier : " + this.identifier;
        data += ", Type : " + this.type;
        data += ", Timestamp : " + this.timestamp;
        data += ", Data : " + this.data;
        data += ", User : " + this.user;
        data += ", Group : " + this.group;

        return data + "\n";
    }

    /**
     * The three scalar keys fall back to null. The nested models are then read one by one.
     */
    public void readFields(final DataBuffer db) {
        this.identifier = db.getStringOrDefault("id", null);
        this.type = db.getStringOrDefault("type", null);
        this.timestamp = db.getStringOrDefault("timestamp", null);
        // Each nested model has its own try block, so a failure reading one does not stop the
        // others. For example, a missing "data" can still leave user and group filled.
        try {
            this.data = new NameChange(db, "data", false);
        }
        catch(Exception exception) {/* Ignored: the field keeps its previous value. */}
        try {
            this.user = new UserProfile(db, "active_subject", false);
        }
        catch(Exception exception) {/* Ignored: the field keeps its previous value. */}
        try {
            // On a fresh instance a failed read leaves the field null. On a reused object it keeps
            // the value from before this call.
            this.group = new GroupInfo(db, "context", false);
        }
        catch(Exception exception) {/* Ignored: the field keeps its previous value. */}
    }

    /**
     * The scalars are always passed to putString, even as null. Each nested map is written only
     * for a non-null model.
     */
    public void writeFields(final DataBuffer db) throws Exception {
        db.putString("id", this.identifier);
        db.putString("type", this.type);
        db.putString("timestamp", this.timestamp);
        if (this.data != null) {
            db.putMap("data", this.data.toMap());
        }
        if (this.user != null) {
            db.putMap("active_subject", this.user.toMap());
        }
        if (this.group != null) {
            db.putMap("context", this.group.toMap());
        }
    }

    /*Creates new instance of this class and reads the fields from the buffer*/
    public NameUpdateMessage(final DataBuffer db) throws Exception {
        this.readFields(db);
    }

    /**
     * Reads the entry stored under id into ldb, as text when checkserialized is true or as a raw
     * value otherwise, and then reads all six fields from ldb.
     */
    public NameUpdateMessage(final DataBuffer db, final String id, final boolean checkserialized) throws Exception {
        final DataBuffer ldb = db.copy();
        if (checkserialized) {
            ldb.setSource(db.getText(id));
        } else {
            ldb.setValue(db.getRaw(id));
        }
        this.readFields(ldb);
    }

    /**
     * Stores the nested models as the given references. The parameter id becomes the identifier
     * field.
     */
    public NameUpdateMessage(final String id, final String type, final String timestamp, final NameChange data, final UserProfile user, final GroupInfo group) {
        this.identifier = id;
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
        this.user = user;
        this.group = group;
    }

    public void setData(final NameChange value) {
        this.data = value;
    }

    public void setGroup(final GroupInfo value) {
        this.group = value;
    }

    public void setIdentifier(final String value) {
        this.identifier = value;
    }

    public void setTimestamp(final String value) {
        this.timestamp = value;
    }

    public void setType(final String value) {
        this.type = value;
    }

    public void setUser(final UserProfile value) {
        this.user = value;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.identifier, this.type, this.timestamp, this.data, this.user, this.group);
    }

    @Override
    public NameUpdateMessage parse(final DataBuffer db) throws Exception {
        // Returns a new instance read from db and leaves this object unchanged.
        return new NameUpdateMessage(db);
    }

    public NameChange getData() {
        return this.data;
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

    public UserProfile getUser() {
        return this.user;
    }
}
