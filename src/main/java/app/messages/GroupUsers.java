/*
 * Represents a group by its sbcode string plus two nested SbCodeMessage entries, and converts it
 * to and from a DataBuffer. The code string is read and written under "sbcode" as plain text,
 * while each user is stored as a map under "user_1" or "user_2". readFrom builds each user
 * separately, so a failure for one leaves that field unchanged without affecting the other.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupUsers extends SerializableModel {

    /**
     * Null when the buffer had no "sbcode" key; toMap then omits it, while writeTo still passes
     * the null to putString.
     */
    private String groupSbcode;
    private SbCodeMessage user1;
    private SbCodeMessage user2;

    //---------------------------------------------------------
    // Constructor
    //---------------------------------------------------------

    public GroupUsers() {
    }

    //---------------------------------------------------------
    // Methods
    //---------------------------------------------------------

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj instanceof GroupUsers) {

            GroupUsers received = (GroupUsers) obj;

            // Null-safe field comparison: two nulls match, and a null on one side only makes the
            // result false.
            return ((groupSbcode == null ? received.groupSbcode == null : groupSbcode.equals(received.groupSbcode))
                    &&
                    (user1 == null ? received.user1 == null : user1.equals(received.user1))
                    &&
                    (user2 == null ? received.user2 == null : user2.equals(received.user2)));
        }

        return false;

    }

    @Override
    public Map<String, Object> toMap() throws Exception {

        // Only non-null fields become keys; the users appear as their own toMap output, not as
        // objects.
        Map<String, Object> data = new HashMap<>();

        if (groupSbcode != null) {
            data.put("sbcode", groupSbcode);
        }

        if (user1 != null) {
            data.put("user_1", user1.toMap());
        }

        if (user2 != null) {
            data.put("user_2", user2.toMap());
        }

        return data;

    }

    @Override
    public String serialize(DataBuffer serializer) throws Exception {

        // Fills the caller's buffer and returns its text, so that buffer is modified by the call.
        writeTo(serializer);

        return serializer.toString();

    }

    @Override
    public String toString() {

        String text = "GroupSbcode : ";
        text += groupSbcode;

        text += ", User1 : ";
        text += user1;

        text += ", User2 : ";
        text += user2;

        return text + "\n";

    }

    /**
     * Exceptions from building either user are swallowed; a field whose entry could not be read
     * keeps its earlier value, which is null on a new instance.
     */
    public void readFrom(DataBuffer data) {

        groupSbcode = data.getStringOrDefault("sbcode", null);

        try {
            user1 = new SbCodeMessage(data, "user_1", false);
        } catch (Exception e) {
            // Nothing to do...
        }

        try {
            user2 = new SbCodeMessage(data, "user_2", false);
        } catch (Exception e) {
            // Nothing to do...
        }

    }

    public void writeTo(DataBuffer data) throws Exception {

        data.putString("sbcode", groupSbcode);

        if (user1 != null) {
            data.putMap("user_1", user1.toMap());
        }

        if (user2 != null) {
            data.putMap("user_2", user2.toMap());
        }

    }

    public GroupUsers(DataBuffer data) throws Exception {
        readFrom(data);
    }

    /**
     * The entry under key is loaded into a copy of buffer, parsed from text when serialized is
     * true or taken as the raw value otherwise, and readFrom then reads that copy.
     */
    public GroupUsers(DataBuffer buffer, String key, boolean serialized) throws Exception {

        DataBuffer value = buffer.copy();

        if (serialized) {
            value.setSource(buffer.getText(key));
        } else {
            value.setValue(buffer.getRaw(key));
        }

        readFrom(value);

    }

    public GroupUsers(String groupSbcode, SbCodeMessage user1, SbCodeMessage user2) {
        this.groupSbcode = groupSbcode;
        this.user1 = user1;
        this.user2 = user2;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping the two consistent.
        return Objects.hash(groupSbcode, user1, user2);
    }

    @Override
    public GroupUsers parse(DataBuffer serialized) throws Exception {
        // Ignores this instance and returns a new group read from serialized.
        return new GroupUsers(serialized);
    }

    //---------------------------------------------------------
    // Getters / Setters
    //---------------------------------------------------------

    public String getGroupSbcode() {
        return groupSbcode;
    }

    public SbCodeMessage getUser1() {
        return user1;
    }

    public SbCodeMessage getUser2() {
        return user2;
    }

    public void setGroupSbcode(String groupSbcode) {
        this.groupSbcode = groupSbcode;
    }

    public void setUser1(SbCodeMessage user1) {
        this.user1 = user1;
    }

    public void setUser2(SbCodeMessage user2) {
        this.user2 = user2;
    }
}
