package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class LocationUser extends PayloadMap {
    public LocationUser() {
    }

    public LocationUser(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public LocationUser(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public LocationUser parse(DataBuffer buffer) throws Exception {
        return new LocationUser(buffer);
    }
}
