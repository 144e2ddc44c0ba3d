/*
 * Holds one UserProfile stored under the key "profile" and converts it to and from a DataBuffer or
 * a plain map. toMap and writeTo nest the profile's own toMap result. readFrom rebuilds it from
 * the raw value under the key, and the buffer constructors and parse all end there. equals and
 * hashCode compare that one field.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds a single UserProfile under the key "profile". An absent profile writes nothing.
 */
public class PreferenceTitleBinding extends SerializableModel {
    private UserProfile profile;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof PreferenceTitleBinding) {
            PreferenceTitleBinding object = (PreferenceTitleBinding) obj;
            // A null profile equals only another null profile. hashCode uses the same field, so
            // equal instances hash alike.
            return   (this.profile == null ? object.profile == null : this.profile.equals(object.profile));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.profile != null) {
            map.put("profile", this.profile.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // The caller's buffer is changed by writeTo, and its full text is returned.
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    public PreferenceTitleBinding() {
        // DO NOTHING
    }

    public PreferenceTitleBinding(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public PreferenceTitleBinding(DataBuffer dataBuffer, String path, boolean serialized) throws Exception {
        // The nested object under path is stored either as serialized text or as a raw value
        DataBuffer dataBufferClone = dataBuffer.copy();
        if (serialized) {
            // The clone, reset to the object at path, is what readFrom reads. That object is
            // parsed from text when serialized is true, or taken as a raw value otherwise.
            dataBufferClone.setSource(dataBuffer.getText(path));
        } else {
            dataBufferClone.setValue(dataBuffer.getRaw(path));
        }
        readFrom(dataBufferClone);
    }

    public PreferenceTitleBinding(UserProfile profile) {
        this.profile = profile;
    }

    public UserProfile getProfile() {
        return this.profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public PreferenceTitleBinding parse(DataBuffer dataBuffer) throws Exception {
        return new PreferenceTitleBinding(dataBuffer);
    }

    public void writeTo(final DataBuffer dataBuffer) throws Exception {
        if (this.profile != null) {
            dataBuffer.putMap("profile", this.profile.toMap());
        }

    }

    public void readFrom(final DataBuffer dataBuffer) {
        // A missing or unreadable profile is left null
        try {
            // false makes UserProfile take the raw nested value under "profile". The field is set
            // only if that constructor succeeds. Calling readFrom again on a filled instance with
            // a bad entry keeps the earlier profile.
            this.profile = new UserProfile(dataBuffer, "profile", false);
        } catch (Exception e) {
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null profile, so an empty instance still hashes.
        return Objects.hash(this.profile);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // A null profile prints as "Profile : null" followed by a newline.
        stringBuilder.append("Profile : ").append(this.profile);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
}
