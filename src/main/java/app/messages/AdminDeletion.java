/*
 * Models one admin-deletion event as three strings and three nested profiles, and converts it to
 * and from a string-keyed map or a DataBuffer. Every DataBuffer constructor and parse reach
 * readFields, serialize drives writeFields, and toMap builds a separate map. The nested values use
 * the keys active_subject, pasive_subject and context, and readFields, writeFields and toMap must
 * spell each key alike or a round trip loses that part. equals and hashCode cover the same six
 * fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AdminDeletion extends SerializableModel {
    /**
     * No constructor or setter here assigns this value; type holds only what a caller passes or
     * what readFields finds under the type key.
     */
    public static final String DEL_ADMIN_TYPE = "DEL_ADMIN";

    private String identifier;
    private String type;
    private String timestamp;
    private UserProfile adminDeleter;
    private UserProfile deletedAdmin;
    private GroupInfo group;

    public AdminDeletion() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdminDeletion)) {
            return false;
        }

        AdminDeletion other = (AdminDeletion) obj;
        // Each pair is compared null-safely: two nulls match, null against non-null never does,
        // and otherwise the field's own equals decides, so nested profiles compare by their
        // equals. The instanceof test also admits subclasses.
        return (this.identifier == null ? other.identifier == null : this.identifier.equals(other.identifier)) &&
               (this.type == null ? other.type == null : this.type.equals(other.type)) &&
               (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp)) &&
               (this.adminDeleter == null ? other.adminDeleter == null : this.adminDeleter.equals(other.adminDeleter)) &&
               (this.deletedAdmin == null ? other.deletedAdmin == null : this.deletedAdmin.equals(other.deletedAdmin)) &&
               (this.group == null ? other.group == null : this.group.equals(other.group));
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();

        // Null fields are left out rather than stored as null, so an object with only identifier
        // set maps to exactly one entry, under id.
        if (identifier != null) {
            map.put("id", identifier);
        }
        if (type != null) {
            map.put("type", type);
        }
        if (timestamp != null) {
            map.put("timestamp", timestamp);
        }
        // Nested values are flattened by their own toMap, so the result holds maps rather than
        // profile objects, and an exception from a nested toMap propagates.
        if (this.adminDeleter != null) {
            Object adminDeleterObj = adminDeleter.toMap();
            map.put("active_subject", adminDeleterObj);
        }
        if (this.deletedAdmin != null) {
            Object deletedAdminObj = deletedAdmin.toMap();
            map.put("pasive_subject", deletedAdminObj);
        }
        if (this.group != null) {
            Object groupObj = group.toMap();
            map.put("context", groupObj);
        }

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Writes into the caller's buffer and returns its whole text, so anything already in buffer
        // is part of the result.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String str = "";
        str += "Identifier : " + identifier;
        str += ", Type : " + type;
        str += ", Timestamp : " + timestamp;
        str += ", AdminDeleter : " + adminDeleter;
        str += ", DeletedAdmin : " + deletedAdmin;
        str += ", Group : " + group;
        return str + "\n";
    }

    public void readFields(DataBuffer obj) {
        // String fields are overwritten on every call, with null when a key is absent, while a
        // nested field keeps its earlier value if its constructor throws, because the empty catch
        // leaves the assignment undone.
        identifier = obj.getStringOrDefault("id", null);
        type = obj.getStringOrDefault("type", null);
        timestamp = obj.getStringOrDefault("timestamp", null);
        try {
            this.adminDeleter = new UserProfile(obj, "active_subject", false);
        } catch (Exception e) {
        }
        try {
            this.deletedAdmin = new UserProfile(obj, "pasive_subject", false);
        } catch (Exception e) {
        }
        try {
            this.group = new GroupInfo(obj, "context", false);
        } catch (Exception e) {
        }
    }

    public void writeFields(final DataBuffer obj) throws Exception {
        // Strings go to putString even when null, unlike toMap, which skips them; nested objects
        // are written only when present, as maps from their own toMap.
        obj.putString("id", identifier);
        obj.putString("type", type);
        obj.putString("timestamp", timestamp);

        if (this.adminDeleter != null) {
            Map<String, Object> adminDeleterObj = adminDeleter.toMap();
            obj.putMap("active_subject", adminDeleterObj);
        }
        if (this.deletedAdmin != null) {
            Map<String, Object> deletedAdminObj = deletedAdmin.toMap();
            obj.putMap("pasive_subject", deletedAdminObj);
        }
        if (this.group != null) {
            Map<String, Object> groupObj = group.toMap();
            obj.putMap("context", groupObj);
        }
    }

    public AdminDeletion(DataBuffer obj) throws Exception {
        readFields(obj);
    }

    public AdminDeletion(DataBuffer obj, String key, boolean raw) throws Exception {
        // With raw true, the text stored under key becomes the copy's source to be parsed; with
        // raw false, the stored value itself becomes the copy's value. Either way readFields then
        // reads id, type and the rest from that inner value.
        DataBuffer objCopy = obj.copy();
        if (raw) {
            String value = obj.getText(key);
            objCopy.setSource(value);
        } else {
            Object value = obj.getRaw(key);
            objCopy.setValue(value);
        }
        readFields(objCopy);
    }

    public AdminDeletion(String identifier, String type, String timestamp, UserProfile adminDeleter, UserProfile deletedAdmin, GroupInfo group) {
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.adminDeleter = adminDeleter;
        this.deletedAdmin = deletedAdmin;
        this.group = group;
    }

    public void setAdminDeleter(UserProfile adminDeleter) {
        this.adminDeleter = adminDeleter;
    }

    public void setDeletedAdmin(UserProfile deletedAdmin) {
        this.deletedAdmin = deletedAdmin;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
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

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects hash alike.
        return Objects.hash(identifier,type,timestamp,adminDeleter,deletedAdmin,group);
    }

    @Override
    public AdminDeletion parse(DataBuffer obj) throws Exception {
        return new AdminDeletion(obj);
    }

    public UserProfile getAdminDeleter() {
        return adminDeleter;
    }

    public UserProfile getDeletedAdmin() {
        return deletedAdmin;
    }

    public GroupInfo getGroup() {
        return group;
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
}
