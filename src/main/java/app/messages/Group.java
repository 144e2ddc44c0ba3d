/*
 * Pairs an sbcode string with two GroupUser members and stores them under "sbcode", "user_1" and
 * "user_2". readFrom takes the string first, then builds each member from its key and drops any
 * exception, so a member that cannot be read stays null. writeTo and toMap nest each member that
 * is present as a map.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Group extends SerializableModel {

    private String sbcode;
    /**
     * The fields are named user1 and user2, but the keys they use are "user_1" and "user_2".
     */
    private GroupUser user1;
    private GroupUser user2;

    public Group() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof Group) {
            Group other = (Group) obj;

            // Null-safe comparison of all three fields; the two members compare through
            // GroupUser.equals, and hashCode uses the same three fields.
            if(((this.sbcode == null) ? (other.sbcode != null) : !this.sbcode.equals(other.sbcode))) return false;
            if(((this.user1 == null) ? (other.user1 != null) : !this.user1.equals(other.user1))) return false;
            if(((this.user2 == null) ? (other.user2 != null) : !this.user2.equals(other.user2))) return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        if (this.sbcode != null) map.put("sbcode", this.sbcode);
        if (this.user1 != null) map.put("user_1", this.user1.toMap());
        if (this.user2 != null) map.put("user_2", this.user2.toMap());

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {

        this.writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GroupSbcode : " + this.sbcode);
        sb.append(", User1 : " + this.user1);
        sb.append(", User2 : " + this.user2);
        sb.append("\n");

        return sb.toString();
    }

    public void readFrom(DataBuffer buffer){
        this.sbcode = buffer.getStringOrDefault("sbcode", null);
        // An exception while reading "user_1" is caught and discarded, so user1 keeps its previous
        // value and reading continues with "user_2".
        try {
            user1 = new GroupUser(buffer, "user_1", false);
        } catch (Exception ex) {
        }
        try {
            user2 = new GroupUser(buffer, "user_2", false);
        } catch (Exception ex) {
        }

    }

    public void writeTo(final DataBuffer buffer) throws Exception {
        buffer.putString("sbcode", this.sbcode);
        // Members are written only when set, whereas sbcode is passed to putString even when null.
        if (this.user1 != null) buffer.putMap("user_1", this.user1.toMap());
        if (this.user2 != null) buffer.putMap("user_2", this.user2.toMap());

    }

    public Group(DataBuffer buffer) throws Exception {
        super();
        readFrom(buffer);
    }

    public Group(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super();
        // A copy of the buffer is pointed at the value under key, so readFrom reads the group's
        // own keys from inside that value.
        DataBuffer wrapperBuffer = buffer.copy();

        if (serialized) {
            wrapperBuffer.setSource(buffer.getText(key));
        } else {
            // The non-serialized branch takes the value with getMap, whereas BannedUsers,
            // CallToken and CommentNfi use getRaw at this step.
            wrapperBuffer.setValue(buffer.getMap(key));
        }

        readFrom(wrapperBuffer);
    }

    public Group(String sbcode, GroupUser user1, GroupUser user2) {
        this.sbcode = sbcode;
        this.user1 = user1;
        this.user2 = user2;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so two equal groups give the same hash.
        return Objects.hash(this.sbcode, this.user1, this.user2);
    }

    @Override
    public Group parse(DataBuffer buffer) throws Exception {
        return new Group(buffer);
    }

    public String getSbcode() {
        return sbcode;
    }

    public GroupUser getUser1() {
        return user1;
    }

    public GroupUser getUser2() {
        return user2;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

    public void setUser1(GroupUser user1) {
        this.user1 = user1;
    }

    public void setUser2(GroupUser user2) {
        this.user2 = user2;
    }
}
