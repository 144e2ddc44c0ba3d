package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class MessageProfileUpdate extends PayloadMap {
    public MessageProfileUpdate() {
    }

    public MessageProfileUpdate(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public MessageProfileUpdate(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public MessageProfileUpdate parse(DataBuffer buffer) throws Exception {
        return new MessageProfileUpdate(buffer);
    }
}
