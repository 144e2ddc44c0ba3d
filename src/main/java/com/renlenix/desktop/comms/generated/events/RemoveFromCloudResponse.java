/*
 * Holds a list of removed attachment digest strings under V1 and a request id under V2. write
 * passes the list straight to putCollection and writes the id as a string. Decoding lets the base
 * class read its fields first, then reads the list with getStringList and the id with
 * getStringOrDefault.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

import java.util.ArrayList;

public class RemoveFromCloudResponse extends FlaggedEvent {
    private ArrayList<String> removedAttachmentsMD5;
    private String attachmentsRequestId;

    public RemoveFromCloudResponse() {
        super(285212828, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);

        // The list is passed as is, because plain strings need no toMap conversion, and no empty
        // list is substituted for null here.
        buffer.putCollection("V1", this.removedAttachmentsMD5);
        buffer.putString("V2", this.attachmentsRequestId);
        return buffer.flush();
    }

    public RemoveFromCloudResponse(DataBuffer buffer) throws Exception {
        super(285212828, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        this.removedAttachmentsMD5 = buffer.getStringList("V1", false);
        this.attachmentsRequestId = buffer.getStringOrDefault("V2", null);
    }

    public String getAttachmentsRequestId() {
        return attachmentsRequestId;
    }

    public ArrayList<String> getRemovedAttachmentsMD5() {
        return removedAttachmentsMD5;
    }

    public void setAttachmentsRequestId(String attachmentsRequestId) {
        this.attachmentsRequestId = attachmentsRequestId;
    }

    public void setRemovedAttachmentsMD5(ArrayList<String> removedAttachmentsMD5) {
        this.removedAttachmentsMD5 = removedAttachmentsMD5;
    }

    @Override
    public String getEventName() {
        return "REMOVE_FROM_CLOUD_R";
    }


}
