/*
 * Pairs an optional UserProfile with an optional GroupInfo under the keys "user" and "group", and
 * converts them between a DataBuffer and object form. The buffer constructors fill both through
 * decode. encode, called by serialize, and toMap write each part only when it is present.
 */
package app.messages;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

public class UserGroupMessage extends SerializableModel {

    private UserProfile user;
    private GroupInfo group;

    public UserGroupMessage() {}

    public UserGroupMessage(DataBuffer buffer) throws Exception {
        super();
        decode(buffer);
    }

    /**
     * The two reads are independent: each has its own catch, so a bad "user" entry still lets
     * "group" be read. A field whose read fails keeps its previous value, which is null for a new
     * instance.
     */
    public void decode(DataBuffer buffer) {
        try {
            user = new UserProfile(buffer, "user", false);
        } catch(Exception err) {
            // user is optional; leave it null when absent or malformed
        }
        try {
            group = new GroupInfo(buffer, "group", false);
        } catch(Exception err) {
            // group is optional; leave it null when absent or malformed
        }
    }

    public void encode(final DataBuffer buffer) throws Exception {
        // Each part is written only when present, so a message with neither writes nothing to the
        // buffer.
        if (user != null) {
            buffer.putMap("user", user.toMap());
        }
        if (group != null) {
            buffer.putMap("group", group.toMap());
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if (user != null) data.put("user", user.toMap());
        if (group != null) data.put("group", group.toMap());
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        encode(buffer);
        return buffer.toString();
    }

    @Override
    public UserGroupMessage parse(DataBuffer buffer) throws Exception {
        return new UserGroupMessage(buffer);
    }

    @Override
    public String toString() {
        String data = "";
        data += "User : " + user;
        data += ", Group : " + group;
        return data + "\n";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserGroupMessage)) return false;
        UserGroupMessage other = (UserGroupMessage) o;
        // Both parts are compared null-safely, so a message with only a user never equals one with
        // a user and a group. hashCode uses the same two fields.
        return  (user == null ? other.user == null : user.equals(other.user)) && 
                (group == null ? other.group == null : group.equals(other.group)) && 
                true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(user, group);
    }

    /**
     * Takes the entry under name from a copy of the buffer, as text when serialized is true or as
     * a raw value otherwise, and decodes both parts from it.
     */
    public UserGroupMessage(DataBuffer buffer, String name, boolean serialized) throws Exception {
        super();
        DataBuffer copy = buffer.copy();
        if (serialized) {
            copy.setSource(buffer.getText(name));
        } else {
            copy.setValue(buffer.getRaw(name));
        }
        decode(copy);
    }

    /**
     * Either argument may be null; both are stored as given.
     */
    public UserGroupMessage(UserProfile user, GroupInfo group) {
        super();
        this.user = user;
        this.group = group;
    }

    public GroupInfo getGroup() {
        return group;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

}
