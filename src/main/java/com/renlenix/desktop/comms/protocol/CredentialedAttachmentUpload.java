package com.renlenix.desktop.comms.protocol;

import app.messages.InputAttributes;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

import java.io.File;

/**
 * Upload event whose form fields come from InputAttributes rather than fixed names. It uses the
 * same event class id and event name as AttachmentUpload.
 */
public class CredentialedAttachmentUpload extends ConfigurableEvent {

    private InputAttributes credentials;
    private String attachmentFilename;
    private String attachmentPayload;

    public CredentialedAttachmentUpload() {
        super(285212761, true);
    }


    /**
     * Writes the credential inputs and the attachment to the buffer.
     */
    @Override
    public int write(DataBuffer buffer) throws Exception {
        this.writeSessionId(buffer);
        // credentials must be set before write() and buildUrl(), because both dereference it.
        this.credentials.getInputs().writeFields(buffer);
        // A file name takes precedence over a payload. A string payload is turned into bytes with
        // the platform default charset and sent under the same "file" field.
        if (this.attachmentFilename != null) {
            buffer.putFile("file", new File(this.attachmentFilename));
        } else if (this.attachmentPayload != null) {
            buffer.putBytes("file", this.attachmentPayload.getBytes());
        }
        return buffer.flush();
    }

    /**
     * Get attachment content.
     *
     * @return Attachment payload.
     */
    public String getAttachmentPayload() {
        return this.attachmentPayload;
    }

    /**
     * Gets attachment filename.
     * @return Attachment filename.
     */
    public String getAttachmentFilename() {
        return this.attachmentFilename;
    }

    public InputAttributes getCredentials() {
        return credentials;
    }

    /**
     * Sets attachment payload.
     *
     * @param attachmentPayload Attachment file data.
     */
    public void setAttachmentPayload (String attachmentPayload) {
        this.attachmentPayload = attachmentPayload;
    }


    /**
     * Sets attachment filename.
     *
     * @param attachmentFilename Attachment filename.
     */
    public void setAttachmentFilename(String attachmentFilename) {
        this.attachmentFilename = attachmentFilename;
    }

    /**
     * Sets upload credentials.
     *
     * @param credentials Upload credentials.
     */
    public void setCredentials (InputAttributes credentials) {
        this.credentials = credentials;
    }

    @Override
    public String getEventName() {
        return "UPLOAD_ATTACHMENT";
    }

    @Override
    public String buildUrl(String hostIp) {
        // hostIp is ignored, and the target URL comes from the credential attributes.
        return this.credentials.getAttributes().getAction();
    }
}
