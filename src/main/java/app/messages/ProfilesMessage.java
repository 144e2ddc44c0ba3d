/*
 * Carries a list of UserProfile records under the key "profiles" and converts it between a
 * DataBuffer and object form. decode reads the list through UserProfile.readList, and encode and
 * toMap turn it back into a list of maps with toMapList.
 */
package app.messages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

public class ProfilesMessage extends SerializableModel {

    private List<UserProfile> profiles;

    public ProfilesMessage() {}

    public ProfilesMessage(DataBuffer buffer) throws Exception {
        super();
        decode(buffer);
    }

    public void decode(DataBuffer buffer) {
        // A blank UserProfile is created only to call readList. serialized false means the entry
        // is read as a raw value, not as text. Unlike the single-record messages, nothing here is
        // caught, so an exception from readList reaches the caller.
        profiles = new UserProfile().readList(buffer, "profiles", false);
    }

    public void encode(final DataBuffer buffer) throws Exception {
        // The collection is written without a null check, whereas toMap leaves out a null list.
        buffer.putCollection("profiles", toMapList(profiles));
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if (profiles != null) data.put("profiles", toMapList(profiles));
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        encode(buffer);
        return buffer.toString();
    }

    @Override
    public ProfilesMessage parse(DataBuffer buffer) throws Exception {
        return new ProfilesMessage(buffer);
    }

    @Override
    public String toString() {
        String data = "";
        data += "Profiles : " + profiles;
        return data + "\n";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProfilesMessage)) return false;
        ProfilesMessage other = (ProfilesMessage) o;
        // List equality is ordered, so the same profiles in a different order make two messages
        // unequal.
        return  (profiles == null ? other.profiles == null : profiles.equals(other.profiles)) && 
                true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(profiles);
    }

    /**
     * Reads the nested entry under name, as text when serialized is true and as a raw value
     * otherwise, then runs decode on the buffer copy.
     */
    public ProfilesMessage(DataBuffer buffer, String name, boolean serialized) throws Exception {
        super();
        DataBuffer copy = buffer.copy();
        if (serialized) {
            copy.setSource(buffer.getText(name));
        } else {
            copy.setValue(buffer.getRaw(name));
        }
        decode(copy);
    }

    public ProfilesMessage(List<UserProfile> profiles) {
        super();
        // The list reference is stored as passed; this constructor makes no copy.
        this.profiles = profiles;
    }

    public List<UserProfile> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<UserProfile> profiles) {
        this.profiles = profiles;
    }

}
