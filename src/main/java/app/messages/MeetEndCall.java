package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class MeetEndCall extends PayloadMap {
    public MeetEndCall() {
    }

    public MeetEndCall(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public MeetEndCall(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public MeetEndCall parse(DataBuffer buffer) throws Exception {
        return new MeetEndCall(buffer);
    }
}
