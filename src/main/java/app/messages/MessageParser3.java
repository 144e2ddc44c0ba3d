/*
 * Picks a message model class from the buffer's "type" text and hands the whole buffer to that
 * class's buffer constructor, which does the field parsing. It returns null when the buffer is
 * null or when the type matches none of the listed strings.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;
import com.renlenix.desktop.comms.base.SerializableModel;

public class MessageParser3 implements ModelParser {

    @Override
    public SerializableModel parse(DataBuffer d) throws Exception {
        SerializableModel out = null;

        if (d == null)
            return out;

        // Matching uses String.equals, so it is exact and case-sensitive: "ping" yields null
        // rather than a PingMessage.
        String type = d.getText("type");

        // The chain is checked from top to bottom and stops at the first match. A new type needs
        // its own branch here; an unmatched type falls through with out still null.
        if (type.equals("PING")) {
            out = new PingMessage(d);
        } else if (type.equals("BAN")) {
            out = new BanNotice(d);
        } else if (type.equals("UNBAN")) {
            out = new UnbanNotification(d);
        } else if (type.equals("JOIN")) {
            out = new SessionMessage(d);
        } else if (type.equals("LEAVE")) {
            out = new MembershipEvent(d);
        } else if (type.equals("MAKE_ADMIN")) {
            out = new MakeAdminEvent(d);
        } else if (type.equals("DEL_ADMIN")) {
            out = new AdminDeletion(d);
        } else if (type.equals("PPIC_UPDATE")) {
            out = new PpicUpdate(d);
        } else if (type.equals("NAME_UPDATE")) {
            out = new NameUpdateMessage(d);
        } else if (type.equals("DESC_UPDATE")) {
            out = new DescriptionUpdate(d);
        } else if (type.equals("MESSAGE_DELETED_ENTRY")) {
            out = new MessageDeletedEntry(d);
        } else if (type.equals("MESSAGE_DELETED_INFO")) {
            out = new MessageDeletedInfo(d);
        } else if (type.equals("GROUP_CREATED")) {
            out = new GroupCreated(d);
        } else if (type.equals("COMMENT_NOTIF")) {
            out = new CommentNotification(d);
        } else if (type.equals("JOINS_MEETING_ROOM")) {
            out = new MeetingRoomJoin(d);
        } else if (type.equals("STARTED_SHARING_LL")) {
            out = new SharingState(d);
        } else if (type.equals("STOPPED_SHARING_LL")) {
            out = new SharingStatus(d);
        }
        return out;
    }
}
