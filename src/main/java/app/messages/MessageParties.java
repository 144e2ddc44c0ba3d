package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class MessageParties extends PayloadMap {
    public MessageParties() {
    }

    public MessageParties(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public MessageParties(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public MessageParties parse(DataBuffer buffer) throws Exception {
        return new MessageParties(buffer);
    }
}
