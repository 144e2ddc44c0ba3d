package app.messages;

import com.renlenix.base.AppContainer;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * The "metadata" of a conference-details reply: the group whose conference it answers, named by
 * its code under "group_id"; its id is the stored group's, as JitsiConferenceManager.prepare looks
 * it up (0 when absent). Other keys are carried as received: see PayloadMap.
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
        String code = text("group_id");
        return code == null ? 0 : AppContainer.getInstance().getGroups().getGroupId(code);
    }

    @Override
    public ConferenceMetadata parse(DataBuffer buffer) throws Exception {
        return new ConferenceMetadata(buffer);
    }
}
