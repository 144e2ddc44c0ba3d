package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class MessageActionLog extends PayloadMap {
    public MessageActionLog() {
    }

    public MessageActionLog(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public MessageActionLog(DataBuffer buffer, String key, boolean serialized) throws Exception {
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

    /** When the messages were read, in milliseconds, or null. */
    public Long getReadTime() {
        String value = text("read_time");
        return value == null ? null : Long.valueOf(value);
    }

    /** When the entry was made, in milliseconds, or null. */
    public Long getTimestamp() {
        String value = text("timestamp");
        return value == null ? null : Long.valueOf(value);
    }

    @Override
    public MessageActionLog parse(DataBuffer buffer) throws Exception {
        return new MessageActionLog(buffer);
    }

    /** The chat the action was taken in ("sbcode"). */
    public String getSbCode() {
        return text("sbcode");
    }

    /** The sbcode of the user who took the action (the profile under "active_subject"); null when absent. */
    public String getUserSbCode() {
        try {
            return new UserProfile(buffer(), "active_subject", false).getSbCode();
        } catch (Exception e) {
            return null;
        }
    }
}
