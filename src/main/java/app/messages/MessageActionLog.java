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
}
