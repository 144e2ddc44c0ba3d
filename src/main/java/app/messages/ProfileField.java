package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class ProfileField extends PayloadMap {
    public ProfileField() {
    }

    public ProfileField(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public ProfileField(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    /** The profile the notification carries, or null. */
    public UserProfile getUser() {
        try {
            return text("user") == null ? null : new UserProfile(buffer(), "user", false);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ProfileField parse(DataBuffer buffer) throws Exception {
        return new ProfileField(buffer);
    }
}
