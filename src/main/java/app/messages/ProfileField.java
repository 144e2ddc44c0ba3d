package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class ProfileField extends PayloadMap {
    public ProfileField() {
    }

    public ProfileField(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public ProfileField(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public ProfileField parse(DataBuffer buffer) throws Exception {
        return new ProfileField(buffer);
    }
}
