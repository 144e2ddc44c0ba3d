/*
 * Failure event that adds nothing to EventWithRequest except reporting the name
 * UPLOAD_ATTACHMENT_TEXT_F.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class UploadAttachmentTextFailed extends EventWithRequest {
    
    
    @Override
    public String getEventName() {
        return "UPLOAD_ATTACHMENT_TEXT_F";
    }
}
