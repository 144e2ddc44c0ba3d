/*
 * Turns a DataBuffer into the matching message model by reading its type text and choosing a
 * constructor from a fixed list of type names. Each branch hands the whole buffer to that class's
 * constructor, so the class reads its own fields from the same level that holds type. A buffer
 * whose type matches no listed name yields null, as does a null buffer.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;
import com.renlenix.desktop.comms.base.SerializableModel;

/**
 * Has no fields, so each parse call depends only on the buffer it is given.
 */
public class MessageFactory implements ModelParser {

    @Override
    public SerializableModel parse(DataBuffer obj) throws Exception {
        if(obj==null) return null;
        // The type is read with getText and compared with String.equals, so matching is exact and
        // case-sensitive: MEET_RING selects CallNotification, while meet_ring falls through to
        // null.
        String type=obj.getText("type");
                
         // Every name in the chain is distinct, so at most one branch can match; the order only
         // changes how many comparisons run before it.
         if(type.equals("CONTACT_REQUEST")) 
            return new ContactRequestNotification(obj);
         else if(type.equals("CONTACT_UNREQUEST")) 
            return new Notification3(obj);
       
        else if(type.equals("GROUP_INVITATION"))
            return new GroupInvitationMessage(obj);
        else if(type.equals("BILATERAL_MESSAGE"))
            return new BilateralMessage(obj);
        else if(type.equals("GROUP_MESSAGE"))
            return new GroupMessageNotification(obj);
        else if(type.equals("COMMENT_MESSAGE"))
            return new CommentMessage(obj);
        else if(type.equals("AGENDA_REFRESH"))
            return new AgendaRefreshMessage(obj);
        else if(type.equals("PING_USER"))
            return new PingUser(obj);
        else if(type.equals("CHAT_METADATA"))
            return new ChatMetadata(obj);
            
        else if(type.equals("NEWSFEED_UPDATE"))
            return new NewsfeedUpdate(obj);
        else if(type.equals("CHAT_READ"))
            return new ChatReadNotification(obj); 
        else if(type.equals("CHAT_RECEPTION")) 
            return new Notification4(obj);
        else if(type.equals("NOTIFICATION_REFRESH")) 
            return new NotificationRefresh(obj);
        else if(type.equals("NEWSFEED_CHECK")) 
            return new NewsfeedCheckNotification(obj); 
        else if(type.equals("UPDATE_SELF_PROFILE")) 
            return new SelfProfileUpdate(obj);
        else if(type.equals("TYPING_REPORT")) 
            return new TypingReportMessage(obj);
         else if(type.equals("UPDATE_SELF_SETTINGS")) 
            return new Notification6(obj);
         else if(type.equals("CHAT_OPEN")) 
            return new ChatNotification(obj);
      
        else if(type.equals("MEET_RING")) 
            return new CallNotification(obj);
         else if(type.equals("MEET_ANSWER")) 
            return new MeetAnswerNotification(obj);
         else if(type.equals("MEET_HANG_UP")) 
            return new MeetHangUpNotification(obj);
         else if(type.equals("MEET_END_CALL")) 
            return new MeetEndCall(obj);
         else if(type.equals("MEET_RING_ACK")) 
            return new MeetRingNotification(obj);
        else if(type.equals("CLOUD_INFO_UPDATED")) 
            return new CloudInfoUpdateMessage(obj);
         else if(type.equals("PHONE_RING")) 
            return new PhoneRingNotification(obj);
         else if(type.equals("PHONE_RING_ACK")) 
            return new PhoneRingAckMessage(obj);
         else if(type.equals("PHONE_ABORTED")) 
            return new PhoneNotification(obj);
         else if(type.equals("PHONE_REJECTED")) 
            return new PingUserReply(obj);
         else if(type.equals("PHONE_BUSY")) 
            return new Notification9(obj);
         else if(type.equals("MENTION_USER")) 
            return new Notification8(obj);
         else if(type.equals("LOCATION_UPDATE")) 
            return new Notification10(obj);
         else if(type.equals("NEW_COMPAIGN")) 
            return new NewCampaignNotification(obj);
         else if(type.equals("PHONE_ACCEPTED")) 
            return new Notification7(obj);
         else if(type.equals("PHONE_ENDED")) 
            return new PhoneEnded(obj);
         else if(type.equals("PHONE_LOG_UPDATED")) 
            return new PhoneLogUpdated(obj);
         else if(type.equals("PHONE_LOG_CHECKED")) 
            return new Notification2(obj);
        // Reached when no name matched, so callers get null rather than an exception for an
        // unknown type.
        return null;
    }
    
}
