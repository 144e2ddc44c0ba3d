package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class PhoneResult extends PayloadMap {
    public PhoneResult() {
    }

    public PhoneResult(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public PhoneResult(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public PhoneResult parse(DataBuffer buffer) throws Exception {
        return new PhoneResult(buffer);
    }
}
