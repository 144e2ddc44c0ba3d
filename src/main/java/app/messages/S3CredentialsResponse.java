/*
 * Groups a nested UserProfile with a latitude, a longitude and a timestamp under
 * "tracker_profile", "latitude", "longitude" and "timestamp_ms". readFrom builds the profile from
 * the value under its key with the non-serialized keyed constructor and drops any exception, then
 * reads the three strings, which stay null if absent. writeTo and toMap nest the profile as a map
 * only when it is set, while writeTo puts the strings even when they are null. Nothing here parses
 * the coordinates, so their format is whatever the buffer held.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Carries a nested UserProfile under "tracker_profile" plus latitude, longitude and a timestamp.
 * All three are kept as strings.
 */
public class S3CredentialsResponse extends SerializableModel {

    private UserProfile trackerProfile;
    /**
     * Kept as text, with no numeric conversion or range check anywhere in this class.
     */
    private String latitude;
    private String longitude;
    /**
     * Stored under "timestamp_ms", not "timestamp", while toString labels it "Timestamp".
     */
    private String timestamp;

    public S3CredentialsResponse() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof S3CredentialsResponse) {
            S3CredentialsResponse other = (S3CredentialsResponse) obj;

            // All four fields are compared null-safely, and the profile compares through
            // UserProfile.equals; hashCode uses the same four fields.
            if(((this.trackerProfile == null) ? (other.trackerProfile != null) : !this.trackerProfile.equals(other.trackerProfile))) return false;
            if(((this.latitude == null) ? (other.latitude != null) : !this.latitude.equals(other.latitude))) return false;
            if(((this.longitude == null) ? (other.longitude != null) : !this.longitude.equals(other.longitude))) return false;
            if(((this.timestamp == null) ? (other.timestamp != null) : !this.timestamp.equals(other.timestamp))) return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        // The profile is nested as its own map. An exception from UserProfile.toMap reaches the
        // caller.
        if (this.trackerProfile != null) map.put("tracker_profile", this.trackerProfile.toMap());
        if (this.latitude != null) map.put("latitude", this.latitude);
        if (this.longitude != null) map.put("longitude", this.longitude);
        if (this.timestamp != null) map.put("timestamp_ms", this.timestamp);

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
        sb.append("TrackerProfile : " + this.trackerProfile);
        sb.append(", Latitude : " + this.latitude);
        sb.append(", Longitude : " + this.longitude);
        sb.append(", Timestamp : " + this.timestamp);
        sb.append("\n");

        return sb.toString();
    }

    public void readFrom(DataBuffer buffer){
        // If reading the profile throws, the exception is discarded and trackerProfile keeps its
        // prior value (null on a new object), so the three strings are still read.
        try {
            trackerProfile = new UserProfile(buffer, "tracker_profile", false);
        } catch (Exception ex) {
        }
        this.latitude = buffer.getStringOrDefault("latitude", null);
        this.longitude = buffer.getStringOrDefault("longitude", null);
        this.timestamp = buffer.getStringOrDefault("timestamp_ms", null);

    }

    public void writeTo(final DataBuffer buffer) throws Exception {
        // The profile is written only when set, while the three strings are handed to putString
        // even when null.
        if (this.trackerProfile != null) buffer.putMap("tracker_profile", this.trackerProfile.toMap());
        buffer.putString("latitude", this.latitude);
        buffer.putString("longitude", this.longitude);
        buffer.putString("timestamp_ms", this.timestamp);

    }

    public S3CredentialsResponse(DataBuffer buffer) throws Exception {
        super();
        readFrom(buffer);
    }

    public S3CredentialsResponse(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super();
        // A copy of the buffer is pointed at the value under key, as text if serialized or via
        // getRaw otherwise, and readFrom then reads the four keys from inside it.
        DataBuffer wrapperBuffer = buffer.copy();

        if (serialized) {
            wrapperBuffer.setSource(buffer.getText(key));
        } else {
            wrapperBuffer.setValue(buffer.getRaw(key));
        }

        readFrom(wrapperBuffer);
    }

    public S3CredentialsResponse(UserProfile trackerProfile, String latitude, String longitude, String timestamp) {
        // The profile reference passed in is stored directly, not copied, so this object and the
        // caller share it.
        this.trackerProfile = trackerProfile;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTrackerProfile(UserProfile trackerProfile) {
        this.trackerProfile = trackerProfile;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.trackerProfile, this.latitude, this.longitude, this.timestamp);
    }

    @Override
    public S3CredentialsResponse parse(DataBuffer buffer) throws Exception {
        // Reads the buffer as given, not a keyed sub-value, and returns a new instance.
        return new S3CredentialsResponse(buffer);
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public UserProfile getTrackerProfile() {
        return trackerProfile;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
