/*
 * Request that names one message by a group code and a message id and is sent to the deleteMsg
 * command path. write lets the superclass write its part, then appends both strings under keys
 * equal to the field names and flushes. The buffer constructor mirrors this: the superclass
 * constructor consumes its part, then readFields fills the two strings.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class DeleteMessageRequest extends ConfigurableEvent {
    
    private String groupSBCode;
    
    private String messageId;
    
    
    public DeleteMessageRequest() {
        // All three constructors pass the same id and flag, so change them together or instances
        // built in different ways will disagree.
        super(0x110000d3, false);
    }

    /**
     * An absent key leaves the field null, so a buffer with only messageId still builds, with
     * groupSBCode null.
     */
    private void readFields(DataBuffer buffer) throws Exception {
        this.groupSBCode = buffer.getStringOrDefault("groupSBCode", null);;
        this.messageId = buffer.getStringOrDefault("messageId", null);;
    }
    
    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putString("groupSBCode", this.groupSBCode);
        buffer.putString("messageId", this.messageId);
        return buffer.flush();
    }
    
    public DeleteMessageRequest(String groupSBCode, String messageId) {
        super(0x110000d3, false);
        this.groupSBCode = groupSBCode;
        this.messageId = messageId;
    }
    
    public DeleteMessageRequest(DataBuffer buffer) throws Exception {
        super(0x110000d3, buffer, false);
        readFields(buffer);
    }
    
    
    public String getGroupSBCode() {
        return this.groupSBCode;
    }
    
    public String getMessageId() {
        return this.messageId;
    }
    
    public void setGroupSBCode(String groupSBCode) {
        this.groupSBCode = groupSBCode;
    }
    
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
    
    
    @Override
    public String getEventName() {
        return "DELETE_MESSAGE";
    }
    
    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/deleteMsg.php";
    }
    
}
