/*
 * Turns a DataBuffer into a typed message by reading its "type" text and passing the whole buffer
 * to the constructor of the class matching that string. A null buffer gives null, and so does any
 * type string not listed.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;
import com.renlenix.desktop.comms.base.SerializableModel;

public class MessageParser implements ModelParser {
    @Override
    public SerializableModel parse(DataBuffer buffer) throws Exception {
        if(buffer == null) {
            return null;
        }
        // The same buffer is passed on unchanged, so each constructor reads its fields from the
        // top level of that buffer.
        String type = buffer.getText("type");
        
        
        // Matching is exact and case-sensitive: "ping" falls through every check and ends in null.
        if(type.equals("PING")) {
            return new PingMessage(buffer);
        }
        
        
        
        
        if(type.equals("BAN")) {
            return new BanNotice(buffer);
        }
        
        
        
        
        if(type.equals("UNBAN")) {
            return new UnbanNotification(buffer);
        }
        
        
        
        
        if(type.equals("JOIN")) {
            return new SessionMessage(buffer);
        }
        
        
        
        
        if(type.equals("LEAVE")) {
            return new MembershipEvent(buffer);
        }
        
        
        
        
        if(type.equals("MAKE_ADMIN")) {
            return new MakeAdminEvent(buffer);
        }
        
        
        
        
        if(type.equals("DEL_ADMIN")) {
            return new AdminDeletion(buffer);
        }
        
        
        
        
        if(type.equals("PPIC_UPDATE")) {
            return new PpicUpdate(buffer);
        }
        
        
        
        
        if(type.equals("NAME_UPDATE")) {
            return new NameUpdateMessage(buffer);
        }
        
        
        
        
        if(type.equals("DESC_UPDATE")) {
            return new DescriptionUpdate(buffer);
        }
        
        
        
        
        // The two message-deletion types are separate strings that go to separate classes.
        if(type.equals("MESSAGE_DELETED_ENTRY")) {
            return new MessageDeletedEntry(buffer);
        }
        
        
        
        
        if(type.equals("MESSAGE_DELETED_INFO")) {
            return new MessageDeletedInfo(buffer);
        }
        
        
        
        
        if(type.equals("GROUP_CREATED")) {
            return new GroupCreated(buffer);
        }
        
        
        
        
        if(type.equals("COMMENT_NOTIF")) {
            return new CommentNotification(buffer);
        }
        
        
        
        
        // The strings are all distinct, so at most one branch can match and their order does not
        // affect the result.
        if(type.equals("JOINS_MEETING_ROOM")) {
            return new MeetingRoomJoin(buffer);
        }
        
        
        
        
        if(type.equals("MEET_MISSED_CALL")) {
            return new MeetMissedCall(buffer);
        }
        
        
        
        
        if(type.equals("STARTED_SHARING_LL")) {
            return new SharingState(buffer);
        }
        
        
        
        
        if(type.equals("STOPPED_SHARING_LL")) {
            return new SharingStatus(buffer);
        }
        
        
        
        
        // Reached for any unlisted type, including the TYPE values of the message classes in this
        // package, such as "BILATERAL_MESSAGE".
        return null;
    }
}
