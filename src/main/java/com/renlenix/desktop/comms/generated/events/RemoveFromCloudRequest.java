/*
 * Asks to remove a set of attachments, named by their MD5 strings, together with one request id,
 * through the removeItemFromCloud command path. The list travels under attachmentsMD5, written
 * with putCollection and read with getStringList. The id travels under attachmentsRequestId. The
 * constructor and the setter keep the caller's list object itself, so later changes to that list
 * show up in the next write.
 */
package com.renlenix.desktop.comms.generated.events;

import java.util.ArrayList;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class RemoveFromCloudRequest extends ConfigurableEvent {
    
    private ArrayList<String> attachmentsMD5;
    
    private String attachmentsRequestId;
    
    
    public RemoveFromCloudRequest() {
        super(0x1100009b, false);
    }

    private void readFields(DataBuffer buffer) throws Exception {
        this.attachmentsMD5 = buffer.getStringList("attachmentsMD5", false);
        this.attachmentsRequestId = buffer.getStringOrDefault("attachmentsRequestId", null);;
    }
    
    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        // A null list is passed to putCollection as it is; write does not replace it with an empty
        // list.
        buffer.putCollection("attachmentsMD5", attachmentsMD5);
        buffer.putString("attachmentsRequestId", attachmentsRequestId);
        return buffer.flush();
    }
    
    public RemoveFromCloudRequest(ArrayList<String> attachmentsMD5, String attachmentsRequestId) {
        super(0x1100009b, false);
        this.attachmentsMD5 = attachmentsMD5;
        this.attachmentsRequestId = attachmentsRequestId;
    }
    
    public RemoveFromCloudRequest(DataBuffer buffer) throws Exception {
        super(0x1100009b, buffer, false);
        readFields(buffer);
    }
    
    
    public ArrayList<String> getAttachmentsMD5() {
        return this.attachmentsMD5;
    }
    
    public String getAttachmentsRequestId() {
        return this.attachmentsRequestId;
    }
    
    public void setAttachmentsMD5(ArrayList<String> attachmentsMD5) {
        this.attachmentsMD5 = attachmentsMD5;
    }
    
    public void setAttachmentsRequestId(String attachmentsRequestId) {
        this.attachmentsRequestId = attachmentsRequestId;
    }
    
    
    @Override
    public String getEventName() {
        return "REMOVE_FROM_CLOUD";
    }
    
    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/removeItemFromCloud.php";
    }
    
}
