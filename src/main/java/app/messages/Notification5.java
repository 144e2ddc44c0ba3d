package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class Notification5 extends PayloadMap {
    public Notification5() {
    }

    public Notification5(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public Notification5(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public Notification5 parse(DataBuffer buffer) throws Exception {
        return new Notification5(buffer);
    }
}
