/*
 * Carries the MD5 string of an uploaded attachment under the key V1. The value is stored and sent
 * as given, and no hashing is done here.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

/**
 * Response to an attachment upload, carrying the attachment MD5
 */ 
public class UploadAttachmentResponse extends FlaggedEvent {
/* Event methods */
	public UploadAttachmentResponse() {
		// Both constructors pass true as the second superclass argument, so keep them the same.
		super(285212762, true);
	}
	
	@Override
	public int write(DataBuffer buff) throws Exception {
		super.write(buff);
		// Uses the same V1 key as readFields.
		buff.putString("V1", attachmentMd5);
		return buff.flush();
	}
	
	public UploadAttachmentResponse(DataBuffer buff) throws Exception {
		super(285212762, buff, true);
		readFields(buff);
	}
	
	private void readFields(DataBuffer buff) throws Exception {
		// A missing V1 leaves attachmentMd5 null.
		attachmentMd5 = buff.getStringOrDefault("V1", null);
	}

/* Getters and setters*/
    private String attachmentMd5;
    
    public String getAttachmentMd5() {
        return attachmentMd5;
    }
    
    public void setAttachmentMd5(String attachmentMd5) {
		this.attachmentMd5 = attachmentMd5;
    }
    

/* Event info */
	@Override
	public String getEventName() {
		return "UPLOAD_ATTACHMENT_R";
	}


}
