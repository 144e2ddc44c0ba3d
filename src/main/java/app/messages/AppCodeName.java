package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class AppCodeName extends PayloadMap {
    public AppCodeName() {
    }

    public AppCodeName(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public AppCodeName(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public AppCodeName parse(DataBuffer buffer) throws Exception {
        return new AppCodeName(buffer);
    }
}
