package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap. The new group is under "group_profile", as in the other
 * group profile replies.
 */
public class CreateGroupOkPayload extends PayloadMap {
    public CreateGroupOkPayload() {
    }

    public CreateGroupOkPayload(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public CreateGroupOkPayload(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    public GroupInfo getResult() throws Exception {
        return new GroupInfo(buffer(), "group_profile", false);
    }

    @Override
    public CreateGroupOkPayload parse(DataBuffer buffer) throws Exception {
        return new CreateGroupOkPayload(buffer);
    }
}
