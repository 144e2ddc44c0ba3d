package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class SpotSearchData extends PayloadMap {
    public SpotSearchData() {
    }

    public SpotSearchData(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public SpotSearchData(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public SpotSearchData parse(DataBuffer buffer) throws Exception {
        return new SpotSearchData(buffer);
    }
}
