/*
 * Turns an incoming DataBuffer into the model class chosen by its "type" text. The whole buffer
 * goes to that class's DataBuffer constructor, so each model reads its own fields from the same
 * top level that carries "type". This is the ModelParser entry point for these messages.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;
import com.renlenix.desktop.comms.base.SerializableModel;

public class MessageFactory2 implements ModelParser {

    public SerializableModel parse(DataBuffer data) throws Exception {
        SerializableModel message = null;
        // A null buffer returns null before anything is read. Callers therefore get null both for
        // absent data and for an unrecognised type.
        if (data == null) {
            return message;
        }

        // The type is matched below with exact, case-sensitive String.equals, and the first
        // matching branch wins. "PING" comes from PingMessage.PING_TYPE while the rest are
        // literals, so changing that constant changes what is recognised here.
        String messageType = data.getText("type");

        // Unknown types yield null
        if (messageType.equals(PingMessage.PING_TYPE)) {
            message = new PingMessage(data);

        } else if (messageType.equals("BAN")) {
            message = new BanNotice(data);

        } else if (messageType.equals("UNBAN")) {
            message = new UnbanNotification(data);

        } else if (messageType.equals("JOIN")) {
            message = new SessionMessage(data);

        } else if (messageType.equals("LEAVE")) {
            message = new MembershipEvent(data);

        } else if (messageType.equals("MAKE_ADMIN")) {
            message = new MakeAdminEvent(data);

        } else if (messageType.equals("DEL_ADMIN")) {
            message = new AdminDeletion(data);

        } else if (messageType.equals("PPIC_UPDATE")) {
            message = new PpicUpdate(data);

        } else if (messageType.equals("NAME_UPDATE")) {
            message = new NameUpdateMessage(data);

        } else if (messageType.equals("DESC_UPDATE")) {
            message = new DescriptionUpdate(data);

        } else if (messageType.equals("MESSAGE_DELETED_ENTRY")) {
            message = new MessageDeletedEntry(data);

        } else if (messageType.equals("MESSAGE_DELETED_INFO")) {
            message = new MessageDeletedInfo(data);

        } else if (messageType.equals("GROUP_CREATED")) {
            message = new GroupCreated(data);

        } else if (messageType.equals("COMMENT_NOTIF")) {
            message = new CommentNotification(data);

        } else if (messageType.equals("JOINS_MEETING_ROOM")) {
            message = new MeetingRoomJoin(data);

        }else if (messageType.equals("STARTED_SHARING_LL")) {
            // The start and stop sharing types build two different classes from the same kind of
            // buffer. Keep them apart when adding a type.
            message = new SharingState(data);
        } else if (messageType.equals("STOPPED_SHARING_LL")) {
            message = new SharingStatus(data);
        }

        return message;
    }
}
