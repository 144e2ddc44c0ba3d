/*
 * Uploads an attachment record through an event-driven handshake: fetch credentials, upload, then
 * register. createAttachmentUploader sends special records to uploadText; otherwise it detects the
 * file kind and dispatches to an image, video, audio or document helper, each of which builds
 * MediaDetails and calls uploadAttachment. uploadAttachment sizes and hashes the payload and asks
 * the backend for upload credentials. It blocks on lock until a @Subscribe handler stores the
 * reply and notifies, uploads with those credentials, then registers the upload and blocks again
 * for the registration reply. The handlers pass results to the waiting thread only through
 * s3Credentials, registerResult and lastResponse.
 */
package com.renlenix.desktop.comms.protocol;

import app.messages.InputAttributes;
import app.messages.MediaDetails;
import app.messages.SharedFile;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.generated.events.GetS3CredentialsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetS3CredentialsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RegisterAttachmentErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RegisterAttachmentOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RegisterAttachmentFailure;
import com.renlenix.desktop.comms.v2API.generated.events.GetS3CredentialsFailure;
import com.renlenix.desktop.http.HttpClient2;
import com.renlenix.desktop.http.HttpClientApi;
import com.renlenix.desktop.service.BackendService;
import com.renlenix.desktop.service.CommsService;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.FileUtils;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.desktop.utils.MediaTypes;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.io.File;

public class S3AttachmentUploader extends AttachmentUploader {
    /**
     * The MIME type forced onto special records before their credentials are requested.
     */
    private final String textMimeType = "text/plain";
    private BackendService serviceApi;

    public S3AttachmentUploader(HttpClient2 httpQueue, UploadListener listener, EventBus eventBus, BackendService api) {
        super(httpQueue, listener, eventBus);
        serviceApi = api;
        eventBus.register(this);
    }

    /**
     * Types 4 and 100 put the record's data into the metadata text, while any other special type
     * sends empty metadata. Neither passes a progress listener, and the payload is the data string
     * in both cases.
     */
    private UploadResult uploadText(AttachmentRecord attachment, String conversationId) {
        MediaDetails metaData;

        switch (attachment.getAttachmentType()) {
            case 4:
            case 100:
                metaData = new MediaDetails();
                metaData.setText(attachment.getAttachmentData());
                return uploadAttachment(attachment, conversationId, metaData, null);
            default:
                metaData = new MediaDetails();
                return uploadAttachment(attachment, conversationId, metaData, null);
        }
    }

    /**
     * Uploads up to two thumbnails as separate attachments of type 204 and 205, then uploads the
     * video itself with their ids in its metadata. A failed thumbnail upload is only logged; the
     * video still goes up with a null id in that slot.
     */
    private UploadResult uploadVideo(AttachmentRecord attachment, String conversationId) {
        String attachmentFile = attachment.getAttachmentData();
        File attachmentOrig = null, videoThumbnail = null, videoThumbnail2 = null;
        String videoThumb1By1AR = null;
        String videoThumb2By1AR = null;

        // The source file must be fetched from the original path before buildAttachmentPath
        // rewrites both the local path and the record's data.
        if ( mediaDelegate != null ){
            attachmentOrig = mediaDelegate.getAttachmentFile(attachmentFile, attachment);
        }

        if ( mediaDelegate != null ){
            attachmentFile = mediaDelegate.buildAttachmentPath(attachmentFile, attachment, this);
            attachment.setAttachmentData(attachmentFile);
        }

        if (attachmentOrig!=null) {

            // The thumbnail names keep the extension, so "/tmp/clip.mp4" gives
            // "/tmp/clip_thumbnail1.mp4" and "/tmp/clip_thumbnail2.mp4".
            String thumbnail1 = FileUtils.stripExtension(attachmentFile) + "_thumbnail1." + FileUtils.getLowerCaseExtension(attachmentFile);
            String thumbnail2 = FileUtils.stripExtension(attachmentFile) + "_thumbnail2." + FileUtils.getLowerCaseExtension(attachmentFile);

            videoThumbnail = mediaDelegate.resolveDownloadFile(attachmentOrig, thumbnail1);
            videoThumbnail2 = mediaDelegate.resolveCachedFile(attachmentOrig, thumbnail2);

            if (videoThumbnail!=null) {
                UploadResult uploadResult;
                logger3.info("uploading video 1:1 AR thumbnail");
                AttachmentRecord thumbAttachment = new AttachmentRecord();
                thumbAttachment.setAttachmentType(204);
                thumbAttachment.setAttachmentData(videoThumbnail.getAbsolutePath());
                // Each thumbnail runs a complete uploadAttachment handshake of its own, one after
                // the other. The shared result fields are therefore reset and refilled before the
                // video's own handshake starts.
                uploadResult = uploadAttachment(thumbAttachment, conversationId, null, null);
                videoThumb1By1AR = uploadResult!=null?uploadResult.attachmentId:null;
                if (videoThumb1By1AR==null) {
                    logger3.info("failed to upload thumbnail");
                }
                videoThumbnail.delete();
            }

            if (videoThumbnail2!=null) {
                UploadResult uploadResult;
                logger3.info("uploading video 2:1 AR thumbnail");
                AttachmentRecord thumbAttachment = new AttachmentRecord();
                thumbAttachment.setAttachmentType(205);
                thumbAttachment.setAttachmentData(videoThumbnail2.getAbsolutePath());
                uploadResult = uploadAttachment(thumbAttachment, conversationId, null, null);
                videoThumb2By1AR = uploadResult!=null?uploadResult.attachmentId:null;
                if (videoThumb2By1AR==null) {
                    logger3.info("failed to upload thumbnail");
                }
                videoThumbnail2.delete();
            }

            attachmentOrig.delete();
        }

        MediaDetails metaData = new MediaDetails();
        metaData.setName(FileUtils.getFileName(attachmentFile));
        metaData.setThumbnailId1By1AR(videoThumb1By1AR);
        metaData.setThumbnailId2By1AR(videoThumb2By1AR);
        // Duration is the content length over 1000 as a double, so 90500 gives "90.5". The
        // resolution slot takes the value returned by getVideoUrl.
        metaData.setDuration(String.valueOf((double) mediaDelegate.getContentLength(attachmentFile)/1000));
        metaData.setResolution(mediaDelegate.getVideoUrl(attachmentFile));
        // Only the main video upload passes this object as the progress listener; the thumbnails
        // pass none.
        return uploadAttachment(attachment, conversationId, metaData, this);
    }

    /**
     * Sends the text itself as the payload of a credentialed upload; requestFileUpload below
     * differs only in sending a file by name. Both return the event that httpQueue.execute yields,
     * which uploadAttachment checks for an HTTP response.
     */
    private BaseEvent requestTextUpload(String text, String conversationId, InputAttributes inputAttributes, HttpClientApi.ProgressListener listener) throws Exception {
        CredentialedAttachmentUpload uploadRequest = new CredentialedAttachmentUpload();
        uploadRequest.setCredentials(inputAttributes);
        uploadRequest.setRequestId(CommsService.nextRequestId());
        uploadRequest.setAttachmentPayload(text);
        return httpQueue.execute(uploadRequest, listener);
    }

    private BaseEvent requestFileUpload(String fileName, String conversationId, InputAttributes inputAttributes, HttpClientApi.ProgressListener listener) throws Exception {
        CredentialedAttachmentUpload uploadRequest = new CredentialedAttachmentUpload();
        uploadRequest.setCredentials(inputAttributes);
        uploadRequest.setRequestId(CommsService.nextRequestId());
        uploadRequest.setAttachmentFilename(fileName);
        return httpQueue.execute(uploadRequest, listener);
    }

    /**
     * Returns code 0 with the registered identifier on success. Returns code -1 when reserveUpload
     * or registerUpload reports that no request went out, and the errno when a credentials or
     * registration failure event carries -1 or -2. Returns null in every other case, including an
     * invalid file, an interrupt, an upload status other than 200 or 204, and any exception.
     */
    private UploadResult uploadAttachment(AttachmentRecord attachment, String conversationId, MediaDetails metaData, HttpClientApi.ProgressListener listener) {
        try {
            // Special records are sized and hashed from the data string itself: the byte count in
            // the platform default charset and a Base64 hash. Files use their length on disk and
            // an MD5 of their contents.
            if (MediaTypes.isSpecialAttachment(attachment)) {
                String attachmentData = attachment.getAttachmentData();
                attachment.setAttachmentMimetype(textMimeType);
                attachment.setAttachmentSize(attachmentData.getBytes().length);
                attachment.setAttachmentMd5(HashUtils.hashToBase64(attachmentData.getBytes()));
            } else {
                String attachmentFileName = attachment.getAttachmentData();
                // A MIME type already on the record is kept. One is read from the file only when
                // it is missing and a delegate exists.
                if (DisplayFormatUtils.isNullOrEmpty(attachment.getAttachmentMimetype())) {
                    if ( mediaDelegate != null ){
                        attachment.setAttachmentMimetype(mediaDelegate.readFileText(attachmentFileName));
                    }
                }
                File attachmentFile;

                attachmentFile = new File(attachmentFileName);

                // Missing paths and directories end the upload with null before any backend call
                // is made.
                if (!attachmentFile.exists() || attachmentFile.isDirectory()) {
                    logger3.info("Not a valid file: " + attachmentFileName);
                    return null;
                }

                attachment.setAttachmentSize((int) FileUtils.getFileSize(attachmentFileName));
                attachment.setAttachmentMd5(HashUtils.md5File(attachmentFile));
            }
            long reqId;
            // Clears the results of any earlier handshake so the checks after the wait see only
            // this upload's replies.
            s3Credentials = null;
            registerResult = null;

            // wait for the credentials event; the request goes out holding the lock, so its reply
            // can't notify before the wait starts
            synchronized (lock) {
                reqId = reserveUpload(attachment.getAttachmentSize(), attachment.getAttachmentMimetype(), attachment.getAttachmentMd5());

                // A value of -1 means no request went out, so no reply would ever arrive to end
                // the wait.
                if (reqId==-1L) {
                    return new UploadResult(-1, null);
                }
                try {
                    // The wait has no timeout. It ends on a handler's notify or an interrupt, and
                    // after an interrupt the upload stops with the interrupt status kept.
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }

            // Only onS3CredentialsOk sets s3Credentials. If it is null here, an error or failure
            // event ended the wait.
            if (s3Credentials!=null) {

                BaseEvent response;

                if (MediaTypes.isSpecialAttachment(attachment)) {
                    response = requestTextUpload(attachment.getAttachmentData(), conversationId, s3Credentials, listener);
                } else {
                    response = requestFileUpload(attachment.getAttachmentData(), conversationId, s3Credentials, listener);
                }

                if (response!=null)
                    switch (response.getEventType()){
                        case 1048599: // HTTP response
                            HttpResponseEvent uploadResponse = (HttpResponseEvent) response;

                            // Only 200 and 204 count as a successful upload. Any other status
                            // reaches the log line below and ends in null.
                            if (uploadResponse.getStatusCode()==200||
                                    uploadResponse.getStatusCode()==204
                                    ) {
                                // register, then wait for the register event
                                synchronized (lock) {
                                    // The registration names the uploaded object by the
                                    // credentials' S3 id, together with the type code and the
                                    // metadata.
                                    reqId = registerUpload(String.valueOf(attachment.getAttachmentType()), s3Credentials.getS3Id(),
                                            metaData);

                                    if (reqId==-1L) {
                                        return new UploadResult(-1, null);
                                    }
                                    try {
                                        lock.wait();
                                    } catch (InterruptedException e) {
                                        Thread.currentThread().interrupt();
                                        return null;
                                    }
                                }

                                if (registerResult!=null) {
                                    attachment.setAttachmentId(registerResult.getIdentifier());
                                    attachment.setAttachmentSent(1);
                                    if (metaData!=null) {
                                        // The metadata is written to the record in the legacy
                                        // struct format, and only after registration has
                                        // succeeded.
                                        attachment.setAttachmentMetadata(LegacyApiCompat.toMetadataStruct(metaData).serialize(new JsonBuffer()));
                                    }
                                    return new UploadResult(0, registerResult.getIdentifier());
                                } else
                                if (lastResponse!=null&&lastResponse instanceof RegisterAttachmentFailure) {
                                    InternalFailedEvent fev = (RegisterAttachmentFailure) lastResponse;

                                    if (fev.getErrno()==-1||fev.getErrno()==-2) {
                                        return new UploadResult(fev.getErrno(), null);
                                    }
                                }
                            }
                        default:
                            logger3.info("Unhandled: "+response.getEventType());
                    }
            } else
            if (lastResponse!=null&&lastResponse instanceof GetS3CredentialsFailure) {
                InternalFailedEvent fev = (GetS3CredentialsFailure) lastResponse;

                if (fev.getErrno()==-1||fev.getErrno()==-2) {
                    return new UploadResult(fev.getErrno(), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles the kind detected as 2. It uploads the file with metadata holding its name, its
     * duration (content length over 1000 as a double) and a bitrate of getFileSize divided by
     * 1000, with this object as the progress listener.
     */
    private UploadResult requestTextUploadResult(AttachmentRecord attachment, String conversationId) {
        String attachmentFile = attachment.getAttachmentData();
        MediaDetails metaData;

        metaData = new MediaDetails();
        metaData.setName(FileUtils.getFileName(attachmentFile));
        metaData.setDuration(String.valueOf((double)mediaDelegate.getContentLength(attachmentFile)/1000));
        metaData.setBitrate(String.valueOf(mediaDelegate.getFileSize(attachmentFile)/1000));

        UploadResult s3Result = uploadAttachment(attachment, conversationId, metaData, this);

        return s3Result;
    }

    /**
     * Generic files carry only their name as metadata.
     */
    private UploadResult uploadDocument(AttachmentRecord attachment, String conversationId) {
        MediaDetails metaData;
        metaData = new MediaDetails();
        String attachmentFile = attachment.getAttachmentData();
        metaData.setName(FileUtils.getFileName(attachmentFile));

        return uploadAttachment(attachment, conversationId, metaData, this);
    }

    /**
     * Makes a resized temporary copy and two thumbnails derived from it, uploads the thumbnails as
     * attachments of type 204 and 205, then uploads the resized copy in place of the original with
     * both thumbnail ids. Unlike video, both thumbnails are required. If either upload yields no
     * id, all three temporary files are deleted and null is returned before the main upload.
     */
    private UploadResult uploadImageWithThumbnails(AttachmentRecord attachment, String conversationId) {
        UploadResult uploadResult;

        String attachmentFilePath = attachment.getAttachmentData();
        String thumbnail1 = FileUtils.stripExtension(attachmentFilePath) + "_thumbnail1." + FileUtils.getLowerCaseExtension(attachmentFilePath);
        String thumbnail2 = FileUtils.stripExtension(attachmentFilePath) + "_thumbnail2." + FileUtils.getLowerCaseExtension(attachmentFilePath);
        // For "/a/pic.jpg" the three names are "/a/pic_thumbnail1.jpg", "/a/pic_thumbnail2.jpg"
        // and "/a/pic_resized.jpg".
        String resized = FileUtils.stripExtension(attachmentFilePath) + "_resized." + FileUtils.getLowerCaseExtension(attachmentFilePath);
        File attachmentResized = mediaDelegate.resolveTempFile(new File(attachmentFilePath), resized);
        File attachmentThumbnail1 = mediaDelegate.resolveDownloadFile(attachmentResized, thumbnail1);
        File attachmentThumbnail2 = mediaDelegate.resolveCachedFile(attachmentResized, thumbnail2);
        String imageThumbnail1By1ARId;
        String imageThumbnail2By1ARId;


        logger3.info("uploading image 1:1 AR thumbnail");
        AttachmentRecord thumbAttachment = new AttachmentRecord();
        thumbAttachment.setAttachmentType(204);
        thumbAttachment.setAttachmentData(attachmentThumbnail1.getAbsolutePath());
        uploadResult = uploadAttachment(thumbAttachment, conversationId, null, null);
        imageThumbnail1By1ARId = uploadResult!=null?uploadResult.attachmentId:null;

        if (imageThumbnail1By1ARId==null) {
            logger3.info("failed to upload thumbnail");
            attachmentThumbnail1.delete();
            attachmentThumbnail2.delete();
            attachmentResized.delete();
            return null;
        }
        logger3.info("uploading image 2:1 AR thumbnail");
        thumbAttachment = new AttachmentRecord();
        thumbAttachment.setAttachmentType(205);
        thumbAttachment.setAttachmentData(attachmentThumbnail2.getAbsolutePath());
        uploadResult = uploadAttachment(thumbAttachment, conversationId, null, null);
        imageThumbnail2By1ARId = uploadResult!=null?uploadResult.attachmentId:null;

        if (imageThumbnail2By1ARId==null) {
            logger3.info("failed to upload thumbnail");
            attachmentThumbnail1.delete();
            attachmentThumbnail2.delete();
            attachmentResized.delete();
            return null;
        }

        // From here on the record points at the resized copy, which is what gets sized, hashed and
        // sent. The name and resolution still come from the original path.
        attachment.setAttachmentData(attachmentResized.getAbsolutePath());


        MediaDetails metaData;
        metaData = new MediaDetails();
        metaData.setName(FileUtils.getFileName(attachmentFilePath));
        metaData.setThumbnailId1By1AR(imageThumbnail1By1ARId);
        metaData.setThumbnailId2By1AR(imageThumbnail2By1ARId);
        metaData.setResolution(mediaDelegate.getImageResolution(attachmentFilePath));

        uploadResult = uploadAttachment(attachment, conversationId, metaData, this);

        // The temporary files are removed whatever the result. uploadAttachment catches its own
        // exceptions, so this point is reached after every main upload attempt.
        attachmentThumbnail1.delete();
        attachmentThumbnail2.delete();
        attachmentResized.delete();

        return uploadResult;
    }

    /**
     * Returns null for a missing record or missing data, for an unsupported detected kind, or when
     * any exception is thrown; otherwise it returns the helper's result.
     */
    @Override
    protected UploadResult createAttachmentUploader(AttachmentRecord attachment, String conversationId) {
        try {
            if (attachment!=null&&attachment.getAttachmentData()!=null) {

                if (MediaTypes.isSpecialAttachment(attachment)) {
                    logger3.info("text attachment");
                    return uploadText(attachment, conversationId);
                } else {
                    logger3.info("file attachment");
                    String contentType = attachment.getAttachmentMimetype();
                    if (DisplayFormatUtils.isNullOrEmpty(contentType)) {
                        if ( mediaDelegate != null ){
                            contentType = mediaDelegate.readFileText(attachment.getAttachmentData());
                        }
                    }
                    // The detected kind overwrites the record's type, so the registration in
                    // uploadAttachment sends the detected value.
                    attachment.setAttachmentType(MediaTypes.detectType(attachment.getAttachmentData(), contentType));

                    switch (attachment.getAttachmentType()) {
                        case 1:
                            return uploadImageWithThumbnails(attachment, conversationId);
                        case 3:
                            return uploadVideo(attachment, conversationId);
                        case 2:
                            return requestTextUploadResult(attachment, conversationId);
                        case 10:
                            return uploadDocument(attachment, conversationId);
                        default:
                            logger3.info("not supported type "+attachment.getAttachmentType());
                            return null;
                    }
                }
            } else {
                logger3.info("no attachment data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each handler stores its event in lastResponse before taking the lock and then notifies one
     * waiter. Error and failure handlers set no data, so the waiting thread finds s3Credentials or
     * registerResult still null and treats that as failure.
     */
    @Subscribe
    public void onS3CredentialsError(GetS3CredentialsErrorDefaultR ev) {
        lastResponse = ev;
        synchronized (lock) {
            lock.notify();
        }
    }

    @Subscribe
    public void onCommsError(GetS3CredentialsFailure ev) {
        lastResponse = ev;
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * The only place that fills s3Credentials; it is set before notify, so the woken thread sees
     * it.
     */
    @Subscribe
    public void onS3CredentialsOk(GetS3CredentialsOkDefaultR ev) {
        lastResponse = ev;
        s3Credentials = ev.getData();
        synchronized (lock) {
            lock.notify();
        }
    }

    @Subscribe
    public void onRegisterAttachmentError(RegisterAttachmentErrorDefaultR ev) {
        lastResponse = ev;
        synchronized (lock) {
            lock.notify();
        }
    }

    @Subscribe
    public void onAttachmentError(RegisterAttachmentFailure ev) {
        lastResponse = ev;
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Fills registerResult with the attachment from the reply data. Its identifier becomes the
     * upload's id and the success result.
     */
    @Subscribe
    public void onRegisterAttachmentOk(RegisterAttachmentOkDefaultR ev) {
        lastResponse = ev;
        registerResult = ev.getData().getAttachment();
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Asks the backend for upload credentials for a payload of this size, type and hash. It
     * returns a request id, and the reply arrives later as an event handled above.
     */
    protected long reserveUpload(int atSize, String atType, String atHash) {
        return serviceApi.getS3Credentials(atSize, atType, atHash);
    }

    /**
     * Registers the uploaded object with the backend and returns a request id. The reply arrives
     * as a registration event, and -1 makes uploadAttachment stop with code -1.
     */
    protected long registerUpload(String atType, String attachmentId, MediaDetails metaData) {
        return serviceApi.registerAttachment(atType, attachmentId, metaData);
    }

    /**
     * Filled by onS3CredentialsOk and cleared at the start of each uploadAttachment call.
     */
    protected InputAttributes s3Credentials;
    /**
     * Filled by onRegisterAttachmentOk and cleared at the start of each uploadAttachment call.
     */
    protected SharedFile registerResult;
    /**
     * The last credentials or registration event received. After a wait ends without data,
     * uploadAttachment checks its concrete type to pick the failure code.
     */
    private BaseEvent lastResponse;

    /**
     * The monitor that the handlers notify and uploadAttachment waits on. Each wait pairs with the
     * reply to the request sent inside the same synchronized block.
     */
    protected Object lock = new Object();
}
