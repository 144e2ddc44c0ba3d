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

    @Override
    public NotificationData parse(DataBuffer buffer) throws Exception {
        return new NotificationData(buffer);
    }
}
