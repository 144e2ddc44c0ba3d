package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class MessageEvent extends PayloadMap {
    public MessageEvent() {
    }

    public MessageEvent(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public MessageEvent(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public MessageEvent parse(DataBuffer buffer) throws Exception {
        return new MessageEvent(buffer);
    }
}
