/*
 * Failure event that adds nothing to EventWithRequest except reporting the name
 * NOTIFY_CHAT_ACTIVITY_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class NotifyChatActivityFailed extends EventWithRequest {
    
    
    @Override
    public String getEventName() {
        return "NOTIFY_CHAT_ACTIVITY_F";
    }
}
