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
