/*
 * Request that uploads an attachment given as three strings, its type, payload and metadata, to
 * the uploadAttachment command path. Each string is written under a key equal to its field name
 * after the superclass part. readFields reads the same keys back once the superclass constructor
 * has consumed its data. An absent key leaves its field null.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UploadAttachmentTextRequest extends ConfigurableEvent {
    
    private String attachmentType;
    
    /**
     * The payload is a String, so any non-text content must already be encoded as text before it
     * is set here.
     */
    private String attachmentPayload;
    
    private String attachmentMetadata;
    
    
    public UploadAttachmentTextRequest() {
        // All three constructors pass true as the flag, like GetFileInfoRequest and unlike the
        // other requests here; keep them equal.
        super(0x1100005b, true);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        this.attachmentType = buffer.getStringOrDefault("attachmentType", null);;
        this.attachmentPayload = buffer.getStringOrDefault("attachmentPayload", null);;
        this.attachmentMetadata = buffer.getStringOrDefault("attachmentMetadata", null);;
    }
    
    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putString("attachmentType", this.attachmentType);
        buffer.putString("attachmentPayload", this.attachmentPayload);
        buffer.putString("attachmentMetadata", this.attachmentMetadata);
        return buffer.flush();
    }
    
    /**
     * The strings are stored as given, with no checks or encoding applied.
     */
    public UploadAttachmentTextRequest(String attachmentType, String attachmentPayload, String attachmentMetadata) {
        super(0x1100005b, true);
        this.attachmentType = attachmentType;
        this.attachmentPayload = attachmentPayload;
        this.attachmentMetadata = attachmentMetadata;
    }
    
    public UploadAttachmentTextRequest(DataBuffer buffer) throws Exception {
        super(0x1100005b, buffer, true);
        readFields(buffer);
    }
    
    
    public String getAttachmentMetadata() {
        return this.attachmentMetadata;
    }
    
    public String getAttachmentPayload() {
        return this.attachmentPayload;
    }
    
    public String getAttachmentType() {
        return this.attachmentType;
    }
    
    public void setAttachmentMetadata(String attachmentMetadata) {
        this.attachmentMetadata = attachmentMetadata;
    }
    
    public void setAttachmentPayload(String attachmentPayload) {
        this.attachmentPayload = attachmentPayload;
    }
    
    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }
    
    
    @Override
    public String getEventName() {
        return "UPLOAD_ATTACHMENT_TEXT";
    }
    
    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/uploadAttachment.php";
    }
    
}
