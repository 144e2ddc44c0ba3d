/*
 * Wraps a single UserProfile under the key tracker_profile and converts it to and from a
 * DataBuffer or a Map. writeFields and toMap skip a null profile, and readFields leaves it null
 * when the entry cannot be read. The buffer constructors go through readFields, and serialize goes
 * through writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TrackerProfileMessage extends SerializableModel {

    private UserProfile trackerProfile;

    public TrackerProfileMessage() {
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        if (another instanceof TrackerProfileMessage) {
            TrackerProfileMessage that = (TrackerProfileMessage) another;
            // The double negation reduces to this: equal when both profiles are null or when this
            // profile equals the other, and false for null against a non-null profile.
            return !(this.trackerProfile == null ? that.trackerProfile != null : !this.trackerProfile.equals(that.trackerProfile));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap();
        if (this.trackerProfile != null) {
            map.put("tracker_profile", this.trackerProfile.toMap());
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
        String str = "TrackerProfile : " + this.trackerProfile;
        str += "\n";
        return str;
    }

    /**
     * Writes nothing when the profile is null, so serialize then returns the buffer's existing
     * text.
     */
    public void writeFields(final DataBuffer dataBuffer) throws Exception {
        if (this.trackerProfile != null) {
            dataBuffer.putMap("tracker_profile", this.trackerProfile.toMap());
        }
    }

    /**
     * Reads tracker_profile directly from the given buffer, with no outer key lookup.
     */
    public TrackerProfileMessage(final DataBuffer dataBuffer) throws Exception {
        readFields(dataBuffer);
    }

    /**
     * Positions the result of rootBuffer.copy() on the entry under key, as text when base64 is
     * true and raw otherwise, before reading.
     */
    public TrackerProfileMessage(final DataBuffer rootBuffer, final String key, final boolean base64) throws Exception {
        final DataBuffer dataBuffer = rootBuffer.copy();
        if (base64) {
            dataBuffer.setSource(rootBuffer.getText(key));
        } else {
            dataBuffer.setValue(rootBuffer.getRaw(key));
        }
        readFields(dataBuffer);
    }

    public TrackerProfileMessage(final UserProfile trackerProfile) {
        this.trackerProfile = trackerProfile;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.trackerProfile);
    }

    @Override
    public TrackerProfileMessage parse(DataBuffer dataBuffer) throws Exception {
        return new TrackerProfileMessage(dataBuffer);
    }

    public UserProfile getTrackerProfile() {
        return this.trackerProfile;
    }

    /**
     * An exception from the nested read is swallowed, so a buffer without a usable tracker_profile
     * entry leaves a freshly built instance with a null profile.
     */
    public void readFields(DataBuffer dataBuffer) {
        try {
            trackerProfile = new UserProfile(dataBuffer, "tracker_profile", false);
        } catch (Exception ignored) {}
    }

    public void setTrackerProfile(UserProfile trackerProfile) {
        this.trackerProfile = trackerProfile;
    }

}
