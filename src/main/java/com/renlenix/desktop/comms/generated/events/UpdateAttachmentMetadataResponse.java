/*
 * Holds an attachment digest under V1 and a request id under V2, both as strings, and the setters
 * fill them for an outgoing reply. write puts them after the base fields. Decoding lets the base
 * class read first, then reads the same keys and leaves null where one is missing.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class UpdateAttachmentMetadataResponse extends FlaggedEvent {
    private String attachmentMD5;
    private String attachmentRequestId;

    public UpdateAttachmentMetadataResponse() {
        super(285212836, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);

        // Both keys must match readFields, and because both values are strings, a swap would pass
        // without any error.
        buffer.putString("V1", this.attachmentMD5);
        buffer.putString("V2", this.attachmentRequestId);
        return buffer.flush();
    }

    public UpdateAttachmentMetadataResponse(DataBuffer buffer) throws Exception {
        super(285212836, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        this.attachmentMD5 = buffer.getStringOrDefault("V1", null);
        this.attachmentRequestId = buffer.getStringOrDefault("V2", null);
    }

    public String getAttachmentMD5() {
        return attachmentMD5;
    }

    public String getAttachmentRequestId() {
        return attachmentRequestId;
    }

    public void setAttachmentMD5(String attachmentMD5) {
        this.attachmentMD5 = attachmentMD5;
    }

    public void setAttachmentRequestId(String attachmentRequestId) {
        this.attachmentRequestId = attachmentRequestId;
    }

    @Override
    public String getEventName() {
        return "UPDATE_ATTACHMENT_METADATA_R";
    }


}
