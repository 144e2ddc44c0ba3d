package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class NotificationData extends PayloadMap {
    public NotificationData() {
    }

    public NotificationData(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public NotificationData(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    /** The call the notification is about, or null. */
    public String getCallId() {
        return text("call_id");
    }

    /** The user the notification comes from (its active subject, as in a call's info), or null. */
    public UserProfile getSender() {
        try {
            return text("active_subject") == null ? null : new UserProfile(buffer(), "active_subject", false);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public NotificationData parse(DataBuffer buffer) throws Exception {
        return new NotificationData(buffer);
    }
}
