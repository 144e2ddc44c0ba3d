package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class UserSearchData extends PayloadMap {
    public UserSearchData() {
    }

    public UserSearchData(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public UserSearchData(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public UserSearchData parse(DataBuffer buffer) throws Exception {
        return new UserSearchData(buffer);
    }
}
