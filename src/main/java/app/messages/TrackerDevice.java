package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class TrackerDevice extends PayloadMap {
    public TrackerDevice() {
    }

    public TrackerDevice(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public TrackerDevice(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public TrackerDevice parse(DataBuffer buffer) throws Exception {
        return new TrackerDevice(buffer);
    }
}
