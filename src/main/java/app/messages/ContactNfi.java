/*
 * Carries a key, a type string, a time string and a user profile, and converts them to and from a
 * DataBuffer or a Map. The profile travels under the key entity, not user, in readFields,
 * writeFields and toMap alike. The buffer constructors go through readFields, serialize goes
 * through writeFields, and equals and hashCode both cover all four fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ContactNfi extends SerializableModel {

    private String key;
    private String type;
    private String time;
    /**
     * Stored under the entity key; it stays null when that entry cannot be built as a UserProfile.
     */
    private UserProfile user;

    public ContactNfi() {
    }

    /**
     * Null-safe per field, so a null key on both sides counts as equal, while null against a value
     * does not.
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        if (another instanceof ContactNfi) {
            ContactNfi that = (ContactNfi) another;
            return (this.key == null ? that.key == null : this.key.equals(that.key)) &&
                    (this.type == null ? that.type == null : this.type.equals(that.type)) &&
                    (this.time == null ? that.time == null : this.time.equals(that.time)) &&
                    (this.user == null ? that.user == null : this.user.equals(that.user));
        }
        return false;
    }

    /**
     * Omits null fields, so an instance with only key and time set maps to two entries; the user
     * becomes a nested map under entity.
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap();
        if (this.key != null) {
            map.put("key", this.key);
        }
        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.time != null) {
            map.put("time", this.time);
        }
        if (this.user != null) {
            map.put("entity", this.user.toMap());
        }
        return map;
    }

    /**
     * Fills the caller's buffer and returns its text, including whatever the buffer held
     * beforehand.
     */
    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public String toString() {
        String str = "Key : " + this.key;
        str += ", Type : " + this.type;
        str += ", Time : " + this.time;
        str += ", User : " + user;
        str += "\n";
        return str;
    }

    public void readFields(DataBuffer dataBuffer) {
        key = dataBuffer.getStringOrDefault("key", null);
        type = dataBuffer.getStringOrDefault("type", null);
        time = dataBuffer.getStringOrDefault("time", null);
        // Swallowing the exception keeps a malformed entity from stopping the read; the three
        // strings are already set by then.
        try {
            user = new UserProfile(dataBuffer, "entity", false);
        } catch (Exception ignored) {}
    }

    /**
     * The strings are handed to putString even when null, while the profile is written only when
     * present.
     */
    public void writeFields(final DataBuffer dataBuffer) throws Exception {
        dataBuffer.putString("key", this.key);
        dataBuffer.putString("type", this.type);
        dataBuffer.putString("time", this.time);
        if (this.user != null) {
            dataBuffer.putMap("entity", this.user.toMap());
        }
    }

    public ContactNfi(final DataBuffer dataBuffer) throws Exception {
        readFields(dataBuffer);
    }

    /**
     * Decodes the entry under key into the result of rootBuffer.copy(), as text when base64 is
     * true and as a raw value otherwise, then reads the fields from it.
     */
    public ContactNfi(final DataBuffer rootBuffer, final String key, final boolean base64) throws Exception {
        final DataBuffer dataBuffer = rootBuffer.copy();
        if (base64) {
            dataBuffer.setSource(rootBuffer.getText(key));
        } else {
            dataBuffer.setValue(rootBuffer.getRaw(key));
        }
        readFields(dataBuffer);
    }

    public ContactNfi(final String key, final String type, final String time, final UserProfile user) {
        this.key = key;
        this.type = type;
        this.time = time;
        this.user = user;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key, this.type, this.time, this.user);
    }

    /**
     * Builds a fresh instance from the buffer; this instance's fields play no part.
     */
    @Override
    public ContactNfi parse(DataBuffer dataBuffer) throws Exception {
        return new ContactNfi(dataBuffer);
    }

    /**
     * Type name string for this model, reachable as ContactNfi.TYPE without an instance.
     */
    public static final String TYPE = "NewContactNFI";

    public String getKey() {
        return this.key;
    }

    public String getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public UserProfile getUser() {
        return this.user;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
