package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class TypingReportMessage extends PayloadMap {
    public TypingReportMessage() {
    }

    public TypingReportMessage(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public TypingReportMessage(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    @Override
    public TypingReportMessage parse(DataBuffer buffer) throws Exception {
        return new TypingReportMessage(buffer);
    }
}
