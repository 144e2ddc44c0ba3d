package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class GroupUser extends PayloadMap {
    public GroupUser() {
    }

    public GroupUser(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public GroupUser(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    public String getSbcode() {
        return text("sbcode");
    }

    @Override
    public GroupUser parse(DataBuffer buffer) throws Exception {
        return new GroupUser(buffer);
    }
}
