/*
 * Request that posts a status message to the shareStatusOnTL command path. Only msgText,
 * msgUniqueId and the attachment id list go through the DataBuffer. The AttachmentRecord list and
 * msgDate are set only through the full constructor or the setters. Neither write nor readFields
 * touches them, so an instance rebuilt from a buffer has them null and 0.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;

public class ShareStatusRequest extends ConfigurableEvent {
    
    private String msgText;
    
    private String msgUniqueId;
    
    private ArrayList<AttachmentRecord> attachments;
    
    private ArrayList<String> attachmentIds;
    
    private long msgDate;
    
    
    public ShareStatusRequest() {
        super(0x11000085, false);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        this.msgText = buffer.getStringOrDefault("msgText", null);;
        this.msgUniqueId = buffer.getStringOrDefault("msgUniqueId", null);;
        // The key is attachments, although the field is attachmentIds. write uses the same key, so
        // change both together.
        this.attachmentIds = buffer.getStringList("attachments", false);
    }
    
    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putString("msgText", this.msgText);
        buffer.putString("msgUniqueId", this.msgUniqueId);
        buffer.putCollection("attachments", this.attachmentIds);
        return buffer.flush();
    }
    
    /**
     * Both lists are kept by reference, so the caller and this request share them.
     */
    public ShareStatusRequest(String msgText, String msgUniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate) {
        super(0x11000085, false);
        this.msgText = msgText;
        this.msgUniqueId = msgUniqueId;
        this.attachments = attachments;
        this.attachmentIds = attachmentIds;
        this.msgDate = msgDate;
    }
    
    public ShareStatusRequest(DataBuffer buffer) throws Exception {
        super(0x11000085, buffer, false);
        readFields(buffer);
    }
    
    
    public ArrayList<String> getAttachmentIds() {
        return this.attachmentIds;
    }
    
    public ArrayList<AttachmentRecord> getAttachments() {
        return this.attachments;
    }
    
    public long getMsgDate() {
        return this.msgDate;
    }
    
    public String getMsgText() {
        return this.msgText;
    }
    
    public String getMsgUniqueId() {
        return this.msgUniqueId;
    }
    
    public void setAttachmentIds(ArrayList<String> attachmentIds) {
        this.attachmentIds = attachmentIds;
    }
    
    public void setAttachments(ArrayList<AttachmentRecord> attachments) {
        this.attachments = attachments;
    }
    
    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }
    
    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }
    
    public void setMsgUniqueId(String msgUniqueId) {
        this.msgUniqueId = msgUniqueId;
    }
    
    
    @Override
    public String getEventName() {
        return "SHARE_STATUS";
    }
    
    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/shareStatusOnTL.php";
    }
    
}
