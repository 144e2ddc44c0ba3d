/*
 * Chooses a model class from the "type" text of a buffer and builds it from that same buffer.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.ModelParser;
import com.renlenix.desktop.comms.base.SerializableModel;

public class NotificationFactory implements ModelParser{
    @Override
    public SerializableModel parse(DataBuffer buffer)throws Exception{
        // A null buffer yields null rather than an exception.
        if(buffer == null)
            return null;
        
        String type = buffer.getText("type");
        // Matches are exact and case-sensitive, so "likenfi" falls through; each branch hands the
        // whole buffer, not a nested value, to the chosen constructor.
        if(type.equals("NewContactNFI"))
            return new ContactNfi(buffer);
        if(type.equals("UnRequestContactNFI"))
            return new SetTrackerLocationsResponse(buffer);
        if(type.equals("CommentNFI"))
            return new CommentNfi(buffer);
        if(type.equals("PPicUpdateNFI"))
            return new PPicUpdateNotification(buffer);
        if(type.equals("LikeNFI"))
            return new MessageEvent2(buffer);
        if(type.equals("NewLoginNFI"))
            return new NewLoginNotification(buffer);
        if(type.equals("MentionNFI"))
            return new MentionNotification(buffer);
        if(type.equals("CommentMentionNFI"))
            return new NotificationMessage(buffer);
        if(type.equals("CampaignNFI"))
            return new KeyedRecord(buffer);
        // Any type not listed above also returns null.
        return null;
    }
}
