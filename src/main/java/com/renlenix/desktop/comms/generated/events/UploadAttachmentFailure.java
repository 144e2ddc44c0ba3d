/*
 * Event with no fields of its own; it overrides only getEventName, returning
 * "UPLOAD_ATTACHMENT_F".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class UploadAttachmentFailure extends EventWithRequest {
	
	public UploadAttachmentFailure() {
	}
	
	@Override
	public String getEventName() {
		return "UPLOAD_ATTACHMENT_F";
	}
}
