package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class AgendaRefreshMessage extends PayloadMap {
    public AgendaRefreshMessage() {
    }

    public AgendaRefreshMessage(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public AgendaRefreshMessage(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public AgendaRefreshMessage parse(DataBuffer buffer) throws Exception {
        return new AgendaRefreshMessage(buffer);
    }
}
