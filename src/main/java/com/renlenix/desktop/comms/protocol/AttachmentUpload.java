package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;

import java.io.File;

/**
 * Upload attachment event class.
 */
public class AttachmentUpload extends ConfigurableEvent {

    /**
     * Either attachmentPayload or attachmentFileName supplies the upload body. write() prefers the
     * file name when both are set.
     */
    private byte[] attachmentPayload;
    private String attachmentFileName;
    private String attachmentMetadata;
    private String contentType;
    private String key;
    private CredentialUrl storageAccessData;

    /**
     * Constructs upload attachment event.
     */
    public AttachmentUpload() {
        // Every constructor here passes the same event class id and isPhpEvent flag.
        // CredentialedAttachmentUpload passes the same pair.
        super(285212761, true);
    }

    /**
     * Constructs upload attachment event. Attachment file stored in byte array.
     *
     * @param storageAccessData Storage access data.
     * @param attachmentPayload File to upload.
     * @param contentType       Header, attachment file content type.
     * @param metaData          Attachment metadata.
     * @param key               Attachment key.
     */

    public AttachmentUpload(
            CredentialUrl storageAccessData, byte[] attachmentPayload, String contentType,
            String metaData, String key) {

        // Unlike the file-name constructor, this one sets no session id.
        super(285212761, true);

        this.storageAccessData = storageAccessData;
        this.contentType = contentType;
        this.attachmentPayload = attachmentPayload;
        this.attachmentMetadata = metaData;
        this.key = key;

    }

    /**
     * Constructs upload attachment event. File stored in external file.
     *
     * @param sessionId          Session id.
     * @param storageAccessData  Storage access data.
     * @param attachmentFileName Local attachment file name.
     * @param contentType        Header, attachment file content type.
     * @param attachmentMetadata Attachment metadata.
     * @param key                Attachment key.
     */
    public AttachmentUpload(
            String sessionId, CredentialUrl storageAccessData, String attachmentFileName, String contentType,
            String attachmentMetadata, String key) {

        super(285212761, true);
        this.setSessionId(sessionId);
        this.storageAccessData = storageAccessData;
        this.contentType = contentType;
        this.attachmentFileName = attachmentFileName;
        this.attachmentMetadata = attachmentMetadata;
        this.key = key;

    }

    @Override
    public int write(DataBuffer buffer) throws Exception {
        // Session fields go first, then the form fields taken from the credentials.
        // storageAccessData and its credentials must be non-null here, or this throws
        // NullPointerException.
        this.writeSessionId(buffer);
        // Names such as x-amz-meta-metadata, AWSAccessKeyId, acl, policy and signature are Amazon
        // S3 browser POST form field names and must be spelled exactly.
        buffer.putString("x-amz-meta-metadata", this.attachmentMetadata);
        buffer.putString("Content-Type", this.contentType);
        buffer.putString("key", this.key);
        buffer.putString("TTLBucket", this.storageAccessData.getCredentials().getBucket());
        buffer.putString("companyKey", this.storageAccessData.getCredentials().getCompanyKey());
        buffer.putString("AWSAccessKeyId", this.storageAccessData.getCredentials().getAwsAccessKeyId());
        buffer.putString("acl", this.storageAccessData.getCredentials().getAcl());
        buffer.putString("success_action_redirect", this.storageAccessData.getCredentials().getSuccessActionRedirect());
        buffer.putString("policy", this.storageAccessData.getCredentials().getPolicy());
        buffer.putString("signature", this.storageAccessData.getCredentials().getSignature());
        // The body is added after every form field, because an S3 POST upload ignores fields
        // placed after the file. A file name wins over a payload, and with neither set no body
        // part is written.
        if (this.attachmentFileName != null) {
            buffer.putFile("file", new File(this.attachmentFileName));
        } else if (this.attachmentPayload != null) {
            buffer.putBytes("file", this.attachmentPayload);
        }
        return buffer.flush();
    }

    /**
     * Returns attachment file type.
     *
     * @return Attachment file type.
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Returns metadata.
     *
     * @return Metadata.
     */
    public String getAttachmentMetadata() {
        return attachmentMetadata;
    }

    /**
     * Returns attachment file content.
     *
     * @return Attachment file content.
     */
    public byte[] getAttachmentPayload() {
        return attachmentPayload;
    }

    /**
     * Returns file name.
     *
     * @return Attachment filename at local storage.
     */
    public String getAttachmentFileName() {
        return attachmentFileName;
    }

    /**
     * Returns attachment key.
     *
     * @return Attachment key.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns storage access data.
     *
     * @return Storage access data.
     */
    public CredentialUrl getStorageAccessData() {
        return this.storageAccessData;
    }

    /**
     * Sets attachment content type.
     *
     * @param attachmentContentType Content type.
     */
    public void setContentType(String attachmentContentType) {
        this.contentType = attachmentContentType;
    }

    /**
     * Sets attachment metadata.
     *
     * @param attachmentMetadata Metadata.
     */
    public void setAttachmentMetadata(String attachmentMetadata) {
        this.attachmentMetadata = attachmentMetadata;
    }

    /**
     * Sets attachment file content in byte array.
     *
     * @param attachmentPayload Attachment file content.
     */
    public void setAttachmentPayload(byte[] attachmentPayload) {
        this.attachmentPayload = attachmentPayload;
    }

    /**
     * Sets attachment file name.
     *
     * @param attachmentPayloadFilename Local file name.
     */
    public void setAttachmentFileName(String attachmentPayloadFilename) {
        this.attachmentFileName = attachmentPayloadFilename;
    }

    /**
     * Sets attachment key.
     *
     * @param key Attachment key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Sets storage access data.
     *
     * @param storageAccessDataSt Storage access data.
     */
    public void setStorageAccessData(CredentialUrl storageAccessDataSt) {
        this.storageAccessData = storageAccessDataSt;
    }

    @Override public String getEventName() {
        return "UPLOAD_ATTACHMENT";
    }

    @Override
    public String buildUrl(String url) {
        // The url argument is ignored. Requests go to the URL held by storageAccessData, so it
        // must be set before the event is sent.
        return this.storageAccessData.getUrl();
    }
}
