package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class PhoneRingAckMessage extends PayloadMap {
    public PhoneRingAckMessage() {
    }

    public PhoneRingAckMessage(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public PhoneRingAckMessage(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public PhoneRingAckMessage parse(DataBuffer buffer) throws Exception {
        return new PhoneRingAckMessage(buffer);
    }
}
