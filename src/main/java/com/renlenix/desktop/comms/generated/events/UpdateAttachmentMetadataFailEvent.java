/*
 * Adds only the event name UPDATE_ATTACHMENT_METADATA_F to EventWithRequest and inherits every
 * other behavior.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class UpdateAttachmentMetadataFailEvent extends EventWithRequest {
    @Override
    public String getEventName() {
        return "UPDATE_ATTACHMENT_METADATA_F";
    }
}
