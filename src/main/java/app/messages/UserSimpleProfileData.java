package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class UserSimpleProfileData extends PayloadMap {
    public UserSimpleProfileData() {
    }

    public UserSimpleProfileData(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public UserSimpleProfileData(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public UserSimpleProfileData parse(DataBuffer buffer) throws Exception {
        return new UserSimpleProfileData(buffer);
    }
}
