/*
 * Carries a meeting event's type string, the acting user's profile and a call id, converting them
 * to and from a map or a DataBuffer. The user is stored under active_subject and the type under
 * meet_event_type, though the type's accessors and constructor parameter are named type. Buffer
 * construction and parse go through readFields, and serialize goes through writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetEventDetails extends SerializableModel {
    private String meetEventType;
    private UserProfile user;
    private String callId;

    public MeetEventDetails() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeetEventDetails)) {
            return false;
        }

        MeetEventDetails other = (MeetEventDetails) obj;
        return (this.meetEventType == null ? other.meetEventType == null : this.meetEventType.equals(other.meetEventType)) &&
               (this.user == null ? other.user == null : this.user.equals(other.user)) &&
               (this.callId == null ? other.callId == null : this.callId.equals(other.callId));
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();

        // Null fields are skipped, so the map holds between zero and three entries.
        if (meetEventType != null) {
            map.put("meet_event_type", meetEventType);
        }
        if (this.user != null) {
            Object userObj = user.toMap();
            map.put("active_subject", userObj);
        }
        if (callId != null) {
            map.put("call_id", callId);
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
        str += "Type : " + meetEventType;
        str += ", User : " + user;
        str += ", CallId : " + callId;
        return str + "\n";
    }

    public void readFields(DataBuffer obj) {
        // The strings are read independently of the user, so when building the profile fails and
        // the empty catch swallows it, callId is still read from the buffer.
        meetEventType = obj.getStringOrDefault("meet_event_type", null);
        try {
            this.user = new UserProfile(obj, "active_subject", false);
        } catch (Exception e) {
        }
        callId = obj.getStringOrDefault("call_id", null);
    }

    public void writeFields(final DataBuffer obj) throws Exception {
        // Both strings go to putString even when null; the profile, written between them, is added
        // only when set.
        obj.putString("meet_event_type", meetEventType);
        if (this.user != null) {
            Map<String, Object> userObj = user.toMap();
            obj.putMap("active_subject", userObj);
        }
        obj.putString("call_id", callId);
    }

    public MeetEventDetails(DataBuffer obj) throws Exception {
        readFields(obj);
    }

    public MeetEventDetails(DataBuffer obj, String key, boolean raw) throws Exception {
        // Reads the entry under key from obj and makes it the copy's content, parsed from text
        // when raw is true and used as stored when false, before readFields runs on it.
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

    /**
     * The type argument is stored in meetEventType.
     */
    public MeetEventDetails(String type, UserProfile user, String callId) {
        this.meetEventType = type;
        this.user = user;
        this.callId = callId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(meetEventType, user,callId);
    }

    @Override
    public MeetEventDetails parse(DataBuffer obj) throws Exception {
        return new MeetEventDetails(obj);
    }

    public String getCallId() {
        return callId;
    }

    public String getType() {
        return meetEventType;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setType(String type) {
        this.meetEventType = type;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }
}
