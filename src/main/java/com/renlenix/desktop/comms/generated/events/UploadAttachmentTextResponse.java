/*
 * Carries a single attachment digest string under V1. It is written after the FlaggedEvent base
 * fields and read back once the base class has decoded its part.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class UploadAttachmentTextResponse extends FlaggedEvent {
    private String attachmentMD5;

    public UploadAttachmentTextResponse() {
        // Both constructors pass true as the base flag, while the other FlaggedEvent and
        // ConfigurableEvent classes here pass false. The base class therefore gets the same
        // setting whether this reply is built or decoded.
        super(285212764, true);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);

        buffer.putString("V1", this.attachmentMD5);
        return buffer.flush();
    }

    public UploadAttachmentTextResponse(DataBuffer buffer) throws Exception {
        super(285212764, buffer, true);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        this.attachmentMD5 = buffer.getStringOrDefault("V1", null);
    }

    public String getAttachmentMD5() {
        return attachmentMD5;
    }

    public void setAttachmentMD5(String attachmentMD5) {
        this.attachmentMD5 = attachmentMD5;
    }

    @Override
    public String getEventName() {
        return "UPLOAD_ATTACHMENT_TEXT_R";
    }

}
