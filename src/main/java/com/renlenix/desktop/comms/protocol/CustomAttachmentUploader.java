/*
 * Uploads one attachment record and reports the outcome as an UploadResult holding a status code
 * and the stored identifier. createAttachmentUploader picks one of two routes. When storage
 * credentials are present and the record is not a special attachment, uploadFileToStorage hashes
 * the file, builds JSON metadata for its kind, sends any thumbnails first through uploadImage and
 * then sends the main file. Otherwise registerAttachment sends an UploadAttachmentRequest
 * describing the record. Both routes execute through httpQueue, and the type of the returned event
 * decides success. The record is updated in place with its metadata, sent flag, hash and id.
 */
package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.generated.events.FailedEvent;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentRequest;
import com.renlenix.desktop.comms.generated.events.UploadAttachmentResponse;
import com.renlenix.desktop.comms.generated.structs.AttachmentData;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.comms.generated.structs.FileAttachment;
import com.renlenix.desktop.comms.generated.structs.MediaInfo2;
import com.renlenix.desktop.comms.generated.structs.MediaItem;
import com.renlenix.desktop.comms.generated.structs.VideoInfo;
import com.renlenix.desktop.http.HttpClient2;
import com.renlenix.desktop.service.MessagingService;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.desktop.utils.FileUtils;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.desktop.utils.MediaTypes;

import com.google.common.eventbus.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class CustomAttachmentUploader extends AttachmentUploader {
    public CustomAttachmentUploader(HttpClient2 httpQueue, UploadListener listener, EventBus eventBus) {
        super(httpQueue, listener, eventBus);
    }

    /**
     * Returns code 0 and the stored hash on success. Every other outcome ends in UNKNOWN_ERROR
     * with a null id: a null response, a failed event, an unknown event type, or any Throwable
     * thrown by either route. Throwables are printed, not rethrown, so callers see only the result
     * code.
     */
    @Override
    protected UploadResult createAttachmentUploader(AttachmentRecord attachment, String conversationId) {
        BaseEvent resp = null;
        try {
            // The storage route needs credentials. Special attachments always go through
            // registration, even when credentials exist.
            if (storageAccess != null && !MediaTypes.isSpecialAttachment(attachment)) {
                logger3.info("custom");
                resp = uploadFileToStorage(attachment, conversationId, storageAccess);
            } else {
                logger3.info("legacy");
                resp = registerAttachment(attachment, conversationId);
            }

            if (resp!=null) {
                switch (resp.getEventType()) {
                    case 285212762: // upload attachment response
                        attachment.setAttachmentSent(1);
                        // The key prefix depends on whether storageAccess is set, not on which
                        // route ran. For example, credential key "k" and response hash "abc" give
                        // "k/abc"; without credentials the value stays "abc".
                        attachment.setAttachmentMd5((storageAccess!=null?(storageAccess.getCredentials().getKey()+"/"):"")+
                                ((UploadAttachmentResponse) resp).getAttachmentMd5());
                        // The id is set to the same prefixed hash, and that value is also what the
                        // result returns.
                        attachment.setAttachmentId(attachment.getAttachmentMd5());
                        return new UploadResult(0, attachment.getAttachmentMd5());
                    // A failed event is only logged, then leaves the switch and reaches the
                    // UNKNOWN_ERROR return below.
                    case 301989893: // failed event
                        FailedEvent fev = (FailedEvent) resp;
                        logger3.info("fev: "+fev);
                        break;
                    default:
                        logger3.info("none: "+resp.getEventType());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return new UploadResult(ErrorCodes.UNKNOWN_ERROR, null);
    }

    /**
     * Builds and sends one AttachmentUpload for the local file whose path is the record's
     * attachment data, and returns the raw response event for the caller to interpret.
     * MediaTypes.detectType chooses the branch, and unsupported kinds throw. In the image and
     * video branches the thumbnails are uploaded before the main request, so a thumbnail upload
     * that throws ends the call before the main file is sent.
     */
    protected BaseEvent uploadFileToStorage(AttachmentRecord attachment, String conversationId, CredentialUrl storageAccess) throws Exception {
        BaseEvent resp = null;

        AttachmentUpload request = new AttachmentUpload();

        String attachmentMime = null, url = attachment.getAttachmentData();
        String attachmentFileName;
        String attachmentMetadata;
        String key = null, attachmentKind = null;
        File cloudThumbnail = null, chatThumbnail = null, resized = null;


        boolean deleteTempFile;
        // The image, video and audio branches use this value as their MIME type. detectType below
        // reads the file again rather than reusing it.
        String contentType = mediaDelegate.readFileText(url);

        // The default object key is the credential key, a slash, and the MD5 of the original file.
        // The image branch replaces it with the hash of the resized copy; the other branches keep
        // it.
        key = storageAccess.getCredentials().getKey()+"/"+HashUtils.md5File(new File(url));

        int attachmentTypeIndex = MediaTypes.detectType(url, mediaDelegate.readFileText(url));

        logger3.info("attachmentType: "+attachmentTypeIndex);

        switch (attachmentTypeIndex) {
            case 1: { // image
                attachmentMime = contentType;
                attachmentFileName = url;
                int attachmentThumbCloudType = 204;
                int attachmentThumbChatType = 205;

                {
                    String resizeName = attachmentFileName + ".resized";
                    String cloudThumbName = attachmentFileName + ".cloudThumb";
                    String chatThumbName = attachmentFileName + ".chatThumb";
                    String chatThumbnailKey, cloudThumbnailKey;

                    attachmentKind = FileUtils.getLowerCaseExtension(url);

                    File input = new File(attachmentFileName);
                    // Both thumbnails are derived from the resized copy rather than the original.
                    // The main upload also sends the resized copy, so its hash becomes the key.
                    resized = mediaDelegate.resolveTempFile(input, resizeName);
                    cloudThumbnail = mediaDelegate.resolveDownloadFile(resized, cloudThumbName);
                    chatThumbnail = mediaDelegate.resolveCachedFile(resized, chatThumbName);

                    key = storageAccess.getCredentials().getKey()+"/"+HashUtils.md5File(resized);
                    cloudThumbnailKey = storageAccess.getCredentials().getKey()+"/"+HashUtils.md5File(cloudThumbnail);
                    chatThumbnailKey = storageAccess.getCredentials().getKey()+"/"+HashUtils.md5File(chatThumbnail);

                    // uploadImage receives the thumbnails by their derived name strings. The
                    // thumbnail files are removed in finally whether or not both uploads succeed.
                    // The resized copy is removed here only on failure; on success it is still
                    // needed for the main upload and is deleted afterwards through deleteTempFile.
                    try {
                        logger3.info("uploading cloud thumbnail: "+cloudThumbnailKey);
                        uploadImage(cloudThumbName, attachmentKind, cloudThumbnailKey, conversationId, storageAccess, attachmentThumbCloudType);

                        logger3.info("uploading chat thumbnail: "+chatThumbnailKey);
                        uploadImage(chatThumbName, attachmentKind, chatThumbnailKey, conversationId, storageAccess, attachmentThumbChatType);
                    } catch (Exception e) {
                        resized.delete();
                        throw e;
                    } finally {
                        cloudThumbnail.delete();
                        chatThumbnail.delete();
                    }

                    // The name comes from the original path, while resolution and size are read
                    // from the resized copy that is actually sent.
                    AttachmentData attachmentData = new AttachmentData(FileUtils.getFileName(attachmentFileName),
                            mediaDelegate.getImageResolution(resized.getAbsolutePath()),
                            String.valueOf(FileUtils.getFileSize(resized.getAbsolutePath())), attachmentKind,
                            null, cloudThumbnailKey, chatThumbnailKey, conversationId, String.valueOf(attachmentTypeIndex),
                            attachmentMime);
                    attachmentMetadata = attachmentData.serialize(new JsonBuffer());

                    // the resized copy is uploaded instead of the original and removed afterwards
                    attachmentFileName = resizeName;
                    deleteTempFile = true;
                }
                break;
            }
            case 3: { // video
                attachmentMime = contentType;
                attachmentFileName = url;

                // Nothing is deleted after the video upload. The path that is sent is the rebuilt
                // one, and it is also written back into the record.
                deleteTempFile = false;

                String cloudThumbnailKey = null, chatThumbnailKey = null;

                File videoFile = null;

                // getAttachmentFile must run on the original path before buildAttachmentPath
                // replaces it.
                if (mediaDelegate != null) {
                    videoFile = mediaDelegate.getAttachmentFile(attachmentFileName, attachment);
                }

                if (mediaDelegate != null) {
                    attachmentFileName = mediaDelegate.buildAttachmentPath(attachmentFileName, attachment, this);
                    attachment.setAttachmentData(attachmentFileName);
                }

                // Thumbnails are made only when a source file came back. Otherwise both thumbnail
                // keys stay null in the metadata.
                if (videoFile != null) {
                    String cloudThumbName = attachmentFileName + ".cloudThumb";
                    String chatThumbName = attachmentFileName + ".chatThumb";

                    cloudThumbnail = mediaDelegate.resolveDownloadFile(videoFile, cloudThumbName);
                    chatThumbnail = mediaDelegate.resolveCachedFile(videoFile, chatThumbName);

                    cloudThumbnailKey = storageAccess.getCredentials().getKey()+"/"+HashUtils.md5File(cloudThumbnail);
                    chatThumbnailKey = storageAccess.getCredentials().getKey()+"/"+HashUtils.md5File(chatThumbnail);

                    logger3.info("uploading video cloud thumbnail: "+cloudThumbnailKey);
                    // For video thumbnails the kind is fixed to "png", and the type codes are the
                    // same two values the image branch uses.
                    uploadImage(cloudThumbName, "png", cloudThumbnailKey, conversationId, storageAccess, 204);

                    logger3.info("uploading video chat thumbnail: "+chatThumbnailKey);
                    uploadImage(chatThumbName, "png", chatThumbnailKey, conversationId, storageAccess, 205);

                    cloudThumbnail.delete();
                    chatThumbnail.delete();
                    videoFile.delete();
                }

                // Duration is the content length divided by 1000 as a double, so 12500 becomes
                // "12.5".
                MediaInfo2 mediaInfo = new MediaInfo2(FileUtils.getFileName(attachmentFileName), String.valueOf((double) mediaDelegate.getContentLength(attachmentFileName)/1000),
                        mediaDelegate.getVideoUrl(attachmentFileName), String.valueOf(FileUtils.getFileSize(attachmentFileName)), FileUtils.getLowerCaseExtension(attachmentFileName),
                        null, cloudThumbnailKey, chatThumbnailKey, conversationId, String.valueOf(attachmentTypeIndex), attachmentMime);

                // The key stays the MD5 of the original file computed before the switch.
                attachmentMetadata = mediaInfo.encode(new JsonBuffer());
                break;
            }
            case 2: { // audio
                attachmentMime = contentType;
                attachmentFileName = url;
                deleteTempFile = false;

                // Audio metadata carries the file size, the lower-case extension, getFileSize
                // divided by 1000, the duration computed as for video, the MIME type and the name;
                // the null slots are left unfilled for this kind.
                MediaItem mi = new MediaItem(String.valueOf(FileUtils.getFileSize(attachmentFileName)), FileUtils.getLowerCaseExtension(attachmentFileName), mediaDelegate.getFileSize(attachmentFileName)/1000,
                        null, null, null, null, null, String.valueOf((double)mediaDelegate.getContentLength(attachmentFileName)/1000), attachmentMime, FileUtils.getFileName(attachmentFileName),
                        null, null, conversationId, String.valueOf(attachmentTypeIndex), attachmentMime);

                attachmentMetadata = mi.serialize(new JsonBuffer());

                break;
            }

            case 10: { // generic file
                // Generic files always go up with the wildcard content type, ignoring the value
                // read above.
                attachmentMime = "*/*";
                attachmentFileName = url;
                FileAttachment details = new FileAttachment(FileUtils.getFileName(attachmentFileName),
                        String.valueOf(FileUtils.getFileSize(attachmentFileName)), FileUtils.getLowerCaseExtension(attachmentFileName), null, conversationId,
                        String.valueOf(attachmentTypeIndex), attachmentMime);

                FileAttachment metadata;
                String serialized;
                // Existing metadata on the record is parsed only to carry over a non-empty
                // original name. If parsing throws, the name is simply not copied.
                try {
                    metadata = new FileAttachment(new JsonBuffer(attachment.getAttachmentMetadata()));
                } catch (Exception e) {
                    metadata = null;
                }

                if (metadata!=null&&!DisplayFormatUtils.isNullOrEmpty(metadata.getOrigName()) )
                    details.setOrigName(metadata.getOrigName());

                serialized = details.writeTo(new JsonBuffer());
                attachmentMetadata = serialized;

                deleteTempFile = false;
                break;
            }
            default:
                // When called from createAttachmentUploader, this exception becomes UNKNOWN_ERROR.
                throw new Exception("Not supported attachment type " + attachment.getAttachmentType());
        }

        logger3.info("metadata: "+attachmentMetadata);
        // The record stores the plain JSON, while the request carries it Base64-encoded.
        attachment.setAttachmentMetadata(attachmentMetadata);

        request.setContentType(attachmentMime);
        request.setAttachmentMetadata(HashUtils.base64Encode(attachmentMetadata));
        request.setKey(key);
        request.setAttachmentFileName(attachmentFileName);
        request.setStorageAccessData(storageAccess);
        request.setRequestId(MessagingService.nextRequestId());
        request.setSessionId(conversationId);

        // A resized temporary copy is deleted even when execute throws. When deleteTempFile is
        // false, the sent file is left alone because it is not a copy made here.
        try {
            resp = httpQueue.execute(request, this);
        } finally {
            if (deleteTempFile) {
                new File(attachmentFileName).delete();
            }
        }
        return resp;
    }

    /**
     * Describes the record to the server in an UploadAttachmentRequest whose content depends on
     * the numeric attachment type. Type 100 sends the data string as UTF-8 bytes plus VideoInfo
     * metadata holding it as the URL. Types 1 to 3 send the file named by the data, and 4 to 9
     * send the data string itself as UTF-8 bytes. Type 10 re-detects the concrete kind and sends
     * the file; any other type throws.
     */
    protected BaseEvent registerAttachment(AttachmentRecord attachment, String conversationId) throws Exception {
        UploadAttachmentRequest uploadRequest = new UploadAttachmentRequest();

        // Set from the record up front; case 10 overwrites it with the detected kind, so an image
        // file becomes "1".
        uploadRequest.setAttachmentType(String.valueOf(attachment.getAttachmentType()));

        switch (attachment.getAttachmentType()) {
            case 100: {
                VideoInfo video;
                video = new VideoInfo();
                video.setUrl(attachment.getAttachmentData());
                uploadRequest.setAttachmentPayload(attachment.getAttachmentData().getBytes("UTF-8"));
                uploadRequest.setAttachmentMetadata(video.serialize(new JsonBuffer()));
                break;
            }
            case 1:
            case 2:
            case 3:
                uploadRequest.setAttachmentPayloadFilename(attachment.getAttachmentData());
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                uploadRequest.setAttachmentPayload(attachment.getAttachmentData().getBytes("UTF-8"));
                break;
            case 10: {
                uploadRequest.setAttachmentType(String.valueOf(MediaTypes.detectType(attachment.getAttachmentData(), mediaDelegate.readFileText(attachment.getAttachmentData()))));
                uploadRequest.setAttachmentPayloadFilename(attachment.getAttachmentData());
                break;
            }
            default:
                throw new Exception("Not supported attachment type " + attachment.getAttachmentType());
        }

        uploadRequest.setRequestId(MessagingService.nextRequestId());
        uploadRequest.setSessionId(conversationId);

        // Any other result, including a null response or a failed event, becomes null, which
        // createAttachmentUploader reports as UNKNOWN_ERROR.
        BaseEvent resp = httpQueue.execute(uploadRequest, this);

        // only an upload attachment response is passed on
        if (resp!=null&&resp.getEventType()==285212762) {
            return resp;
        }
        return null;
    }

    /**
     * Sends one thumbnail as its own AttachmentUpload under the given key. The content type is
     * always image/jpeg, and the Base64 JSON metadata holds the thumbnail's resolution, size, kind
     * and the type code passed in. The response is ignored and no progress listener is given, so
     * only a thrown exception tells the caller that the upload failed.
     */
    private void uploadImage(String attachmentFileName, String attachmentKind, String key, String conversationId, CredentialUrl storageAccess, int attachmentTypeCloud) throws UnsupportedEncodingException, JSONException, Exception {
        String attachmentMime = "image/jpeg";
        AttachmentUpload orig = new AttachmentUpload(conversationId, storageAccess, attachmentFileName, attachmentMime,
                HashUtils.base64Encode(
                        new AttachmentData(null, mediaDelegate.getImageResolution(attachmentFileName),
                                String.valueOf(FileUtils.getFileSize(attachmentFileName)), attachmentKind, null, null,
                                null, conversationId, String.valueOf(attachmentTypeCloud), attachmentMime)
                            .serialize(new JsonBuffer()))
                , key);
        this.httpQueue.execute(orig, null);
    }
}
