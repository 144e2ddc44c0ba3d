/*
 * Response carrying one notificationId string under the key V1. It is written after the superclass
 * part and read back by readFields once the superclass constructor has consumed its own data. An
 * absent V1 leaves the id null.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class NotifyChatActivityResponse extends FlaggedEvent {
    
    private String notificationId;
    
    
    public NotifyChatActivityResponse() {
        super(0x110000ae, false);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putString("V1", notificationId);
        return buffer.flush();
    }
    
    public NotifyChatActivityResponse(DataBuffer buffer) throws Exception {
        super(0x110000ae, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        notificationId = buffer.getStringOrDefault("V1", null);;
    }

    
    public String getNotificationId() {
        return this.notificationId;
    }
    
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
    
    
    @Override
    public String getEventName() {
        return "NOTIFY_CHAT_ACTIVITY_R";
    }
}
