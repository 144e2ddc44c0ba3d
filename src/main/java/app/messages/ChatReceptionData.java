package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class ChatReceptionData extends PayloadMap {
    public ChatReceptionData() {
    }

    public ChatReceptionData(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public ChatReceptionData(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    /** The user the entry is about, or null. */
    public UserProfile getUser() {
        try {
            return text("user") == null ? null : new UserProfile(buffer(), "user", false);
        } catch (Exception e) {
            return null;
        }
    }

    /** When the messages were received, in milliseconds, or null. */
    public Long getTimestamp() {
        String value = text("timestamp");
        return value == null ? null : Long.valueOf(value);
    }

    @Override
    public ChatReceptionData parse(DataBuffer buffer) throws Exception {
        return new ChatReceptionData(buffer);
    }
}
