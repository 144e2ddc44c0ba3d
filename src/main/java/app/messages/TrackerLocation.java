package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class TrackerLocation extends PayloadMap {
    public TrackerLocation() {
    }

    public TrackerLocation(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public TrackerLocation(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    public String getLatitude() {
        return text("latitude");
    }

    public String getLongitude() {
        return text("longitude");
    }

    public String getTimestamp() {
        return text("timestamp");
    }

    public UserProfile getTrackerProfile() throws Exception {
        return new UserProfile(buffer(), "tracker_profile", false);
    }

    @Override
    public TrackerLocation parse(DataBuffer buffer) throws Exception {
        return new TrackerLocation(buffer);
    }
}
