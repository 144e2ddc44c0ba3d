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

    @Override
    public ChatReceptionData parse(DataBuffer buffer) throws Exception {
        return new ChatReceptionData(buffer);
    }
}
