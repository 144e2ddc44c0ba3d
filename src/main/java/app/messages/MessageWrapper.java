package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carried as received: see PayloadMap.
 */
public class MessageWrapper extends PayloadMap {
    public MessageWrapper() {
    }

    public MessageWrapper(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public MessageWrapper(DataBuffer buffer, String key, boolean serialized) throws Exception {
        super(buffer, key, serialized);
    }

    public Comment getMessage() throws Exception {
        return new Comment(buffer(), "message", false);
    }

    /** The comment under "comment"; a payload that doesn't parse is rethrown unchecked. */
    public Comment getComment() {
        try {
            return new Comment(buffer(), "comment", false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public MessageWrapper parse(DataBuffer buffer) throws Exception {
        return new MessageWrapper(buffer);
    }
}
