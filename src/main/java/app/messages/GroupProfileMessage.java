/*
 * Wraps a single GroupInfo under the key group_profile and converts it to and from a map or a
 * DataBuffer. readFields is the only read path, used by both buffer constructors and by parse, and
 * serialize runs writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupProfileMessage extends SerializableModel {
    private GroupInfo groupProfile;

    public GroupProfileMessage() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupProfileMessage)) {
            return false;
        }

        GroupProfileMessage other = (GroupProfileMessage) obj;
        // Two messages are equal when both hold no profile or when their profiles are equal by
        // GroupInfo.equals.
        return (this.groupProfile == null ? other.groupProfile == null : this.groupProfile.equals(other.groupProfile));
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();

        // With no profile the map is empty rather than holding a null entry.
        if (this.groupProfile != null) {
            Object groupProfileObj = groupProfile.toMap();
            map.put("group_profile", groupProfileObj);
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
        str += "GroupProfile : " + groupProfile;
        return str + "\n";
    }

    public void writeFields(final DataBuffer obj) throws Exception {
        // Nothing is written when the profile is null, so serialize then returns only what the
        // buffer already held.
        if (this.groupProfile != null) {
            Map<String, Object> groupProfileObj = groupProfile.toMap();
            obj.putMap("group_profile", groupProfileObj);
        }
    }

    public GroupProfileMessage(DataBuffer obj) throws Exception {
        readFields(obj);
    }

    public GroupProfileMessage(DataBuffer obj, String key, boolean raw) throws Exception {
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

    public GroupProfileMessage(GroupInfo groupProfile) {
        this.groupProfile = groupProfile;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupProfile);
    }

    @Override
    public GroupProfileMessage parse(DataBuffer obj) throws Exception {
        return new GroupProfileMessage(obj);
    }

    public GroupInfo getGroupProfile() {
        return groupProfile;
    }

    public void readFields(DataBuffer obj) {
        try {
            // Any exception while building the profile is dropped and the field keeps its earlier
            // value; for a new object that is null, and the constructor still completes normally.
            this.groupProfile = new GroupInfo(obj, "group_profile", false);
        } catch (Exception e) {
        }
    }

    public void setGroupProfile(GroupInfo groupProfile) {
        this.groupProfile = groupProfile;
    }
}
