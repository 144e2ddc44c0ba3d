package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * The "metadata" of a conference-details reply: the id of the group whose conference it answers
 * (0 when absent). Other keys are carried as received: see PayloadMap.
 */
public class ConferenceMetadata extends PayloadMap {
    public ConferenceMetadata() {
    }

    public ConferenceMetadata(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public ConferenceMetadata(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    public long getGroupId() {
        try {
            return buffer().getLongOrDefault("group_id", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public ConferenceMetadata parse(DataBuffer buffer) throws Exception {
        return new ConferenceMetadata(buffer);
    }
}
