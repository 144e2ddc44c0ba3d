/*
 * Pairs a user's profile with a reaction string and converts the pair to and from a map or a
 * DataBuffer. The profile is stored under the key profile and the reaction under reaction.
 * readFields and writeFields handle buffers, and toMap builds a plain map in which the profile is
 * flattened by its own toMap.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserReaction extends SerializableModel {
    private UserProfile user;
    private String reaction;

    public UserReaction() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserReaction)) {
            return false;
        }

        UserReaction other = (UserReaction) obj;
        // Compares the profile with UserProfile.equals and the reaction with String.equals, each
        // null-safe.
        return (this.user == null ? other.user == null : this.user.equals(other.user)) &&
               (this.reaction == null ? other.reaction == null : this.reaction.equals(other.reaction));
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();

        // A skipped field adds no entry, so an object holding only a reaction maps to one entry.
        if (this.user != null) {
            Object userObj = user.toMap();
            map.put("profile", userObj);
        }
        if (reaction != null) {
            map.put("reaction", reaction);
        }

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String str = "";
        str += "User : " + user;
        str += ", Reaction : " + reaction;
        return str + "\n";
    }

    public void readFields(DataBuffer obj) {
        try {
            // A profile whose construction throws is dropped silently, and the reaction is still
            // read afterwards.
            this.user = new UserProfile(obj, "profile", false);
        } catch (Exception e) {
        }
        reaction = obj.getStringOrDefault("reaction", null);
    }

    public void writeFields(final DataBuffer obj) throws Exception {
        // The profile is written only when present, but the reaction always goes to putString,
        // null or not.
        if (this.user != null) {
            Map<String, Object> userObj = user.toMap();
            obj.putMap("profile", userObj);
        }
        obj.putString("reaction", reaction);
    }

    public UserReaction(DataBuffer obj) throws Exception {
        readFields(obj);
    }

    public UserReaction(DataBuffer obj, String key, boolean raw) throws Exception {
        // The entry under key becomes the content that readFields reads, as text to parse when raw
        // is true or as the stored value when it is false.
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

    public UserReaction(UserProfile user, String reaction) {
        this.user = user;
        this.reaction = reaction;
    }

    @Override
    public int hashCode() {
        return Objects.hash(user, reaction);
    }

    @Override
    public UserReaction parse(DataBuffer obj) throws Exception {
        return new UserReaction(obj);
    }

    public String getReaction() {
        return reaction;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }
}
