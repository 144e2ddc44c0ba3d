/*
 * Response carrying one message id string under the key V1. It is written after the superclass
 * part and read back by readFields once the superclass constructor has consumed its own data. An
 * absent V1 leaves the id null.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class UnwatchMessageResponse extends FlaggedEvent {
    
    private String messageId;
    
    
    public UnwatchMessageResponse() {
        super(0x1100007c, false);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putString("V1", messageId);
        return buffer.flush();
    }
    
    public UnwatchMessageResponse(DataBuffer buffer) throws Exception {
        super(0x1100007c, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        messageId = buffer.getStringOrDefault("V1", null);;
    }

    
    public String getMessageId() {
        return this.messageId;
    }
    
    /**
     * The parameter name differs from the field, but this is a plain assignment to messageId.
     */
    public void setMessageId(String sBMessageId) {
        this.messageId = sBMessageId;
    }
    
    
    @Override
    public String getEventName() {
        return "UNWATCH_MESSAGE_R";
    }
}
