/*
 * Wraps a list of UserProfile objects so it can move through a DataBuffer or a plain map under the
 * single key "banned". readFrom fills the list from a buffer, writeTo and serialize put it back
 * into one, and toMap builds the map form. The two buffer constructors differ in where reading
 * starts: the one-argument form reads the buffer as given, while the three-argument form first
 * points a copy at the value stored under a key.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds a list of UserProfile entries carried under key "banned".
 */
public class BannedUsers extends SerializableModel {

    /**
     * Null until set or read; toMap leaves out the "banned" key while it is null, and equals and
     * hashCode treat two null lists as equal.
     */
    private List<UserProfile> banned;

    public BannedUsers() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof BannedUsers) {
            BannedUsers other = (BannedUsers) obj;

            if((this.banned == null) ? (other.banned != null) : !this.banned.equals(other.banned)) return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // The list is nested as a list of maps built by SerializableModel.toMapList, not as the
        // UserProfile objects themselves.
        if (this.banned != null) map.put("banned", SerializableModel.toMapList(this.banned));

        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {

        // Fills the buffer the caller passes in and returns that buffer's text, so the caller owns
        // and supplies the buffer.
        this.writeTo(buffer);

        return buffer.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Banned : " + this.banned);
        sb.append("\n");

        return sb.toString();
    }

    public BannedUsers(DataBuffer buffer) throws Exception {
        super();
        readFrom(buffer);
    }

    public BannedUsers(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super();
        // When serialized is true, the value under key is text that becomes the copy's own source.
        // When it is false, it is a structured value taken with getRaw. Either way readFrom then
        // looks for "banned" inside that nested value rather than in the outer buffer.
        DataBuffer wrapperBuffer = buffer.copy();

        if (serialized) {
            wrapperBuffer.setSource(buffer.getText(key));
        } else {
            wrapperBuffer.setValue(buffer.getRaw(key));
        }

        readFrom(wrapperBuffer);
    }

    public BannedUsers(List<UserProfile> banned) {
        this.banned = banned;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.banned);
    }

    @Override
    public BannedUsers parse(DataBuffer buffer) throws Exception {
        return new BannedUsers(buffer);
    }

    public List<UserProfile> getBanned() {
        return banned;
    }

    public void readFrom(DataBuffer buffer){
        // A new UserProfile is built only to call parseList, which reads the "banned" collection
        // from this buffer.
        this.banned = new UserProfile().readList(buffer, "banned", false);

    }

    public void writeTo(final DataBuffer buffer) throws Exception {
        buffer.putCollection("banned", SerializableModel.toMapList(this.banned));

    }

    public void setBanned(List<UserProfile> banned) {
        this.banned = banned;
    }
}
