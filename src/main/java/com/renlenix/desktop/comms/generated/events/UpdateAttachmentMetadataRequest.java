/*
 * Request that sets new metadata for one attachment, sent to the updateAttachmentMeta command
 * path. It carries three strings: the attachment's MD5, the metadata text and a request id. Each
 * is stored under a key equal to its field name. write appends them after the superclass part. The
 * buffer constructor lets the superclass read first, then readFields fills the same three fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateAttachmentMetadataRequest extends ConfigurableEvent {
    
    private String attachmentMD5;
    
    private String attachmentMetadata;
    
    private String attachmentRequestId;
    
    
    public UpdateAttachmentMetadataRequest() {
        // The flag is false here, and all three constructors pass the same id and flag.
        super(0x110000a3, false);
    }

    /**
     * Each absent key leaves its field null on its own, so a partial buffer gives a partly filled
     * request rather than an error from these calls.
     */
    private void readFields(DataBuffer buffer) throws Exception {
        this.attachmentMD5 = buffer.getStringOrDefault("attachmentMD5", null);;
        this.attachmentMetadata = buffer.getStringOrDefault("attachmentMetadata", null);;
        this.attachmentRequestId = buffer.getStringOrDefault("attachmentRequestId", null);;
    }
    
    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        buffer.putString("attachmentMD5", this.attachmentMD5);
        buffer.putString("attachmentMetadata", this.attachmentMetadata);
        buffer.putString("attachmentRequestId", this.attachmentRequestId);
        return buffer.flush();
    }
    
    /**
     * Stores the three strings as given, with no checks, so null values reach write unchanged.
     */
    public UpdateAttachmentMetadataRequest(String attachmentMD5, String attachmentMetadata, String attachmentRequestId) {
        super(0x110000a3, false);
        this.attachmentMD5 = attachmentMD5;
        this.attachmentMetadata = attachmentMetadata;
        this.attachmentRequestId = attachmentRequestId;
    }
    
    public UpdateAttachmentMetadataRequest(DataBuffer buffer) throws Exception {
        super(0x110000a3, buffer, false);
        readFields(buffer);
    }
    
    
    public String getAttachmentMD5() {
        return this.attachmentMD5;
    }
    
    public String getAttachmentMetadata() {
        return this.attachmentMetadata;
    }
    
    public String getAttachmentRequestId() {
        return this.attachmentRequestId;
    }
    
    public void setAttachmentMD5(String attachmentMD5) {
        this.attachmentMD5 = attachmentMD5;
    }
    
    public void setAttachmentMetadata(String attachmentMetadata) {
        this.attachmentMetadata = attachmentMetadata;
    }
    
    public void setAttachmentRequestId(String attachmentRequestId) {
        this.attachmentRequestId = attachmentRequestId;
    }
    
    
    @Override
    public String getEventName() {
        return "UPDATE_ATTACHMENT_METADATA";
    }
    
    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/updateAttachmentMeta.php";
    }
    
}
