package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class Notification6 extends PayloadMap {
    public Notification6() {
    }

    public Notification6(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public Notification6(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public Notification6 parse(DataBuffer buffer) throws Exception {
        return new Notification6(buffer);
    }
}
