package messages;

import app.messages.ChatReadNotification;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * A read notification for a contact's messages: the ChatReadNotification envelope (type, id,
 * timestamp, persistent flag) with the MessageActionLog of who read them and when under "data".
 */
public class MessagesReadNotification extends ChatReadNotification {

    public MessagesReadNotification() {
    }

    public MessagesReadNotification(DataBuffer buffer) throws Exception {
        super(buffer);
    }

    public MessagesReadNotification(DataBuffer buffer, String prop, boolean sourceType) throws Exception {
        super(buffer, prop, sourceType);
    }

    @Override
    public MessagesReadNotification parse(DataBuffer buffer) throws Exception {
        return new MessagesReadNotification(buffer);
    }
}
