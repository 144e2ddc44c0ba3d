/*
 * Adapts the S3 attachment uploader to the REST API. Its two reservation steps, fetching upload
 * credentials and registering an uploaded object, are issued through RestApi2 as ordinary REST
 * requests, and the replies come back as bus events. Each reply handler wakes a thread waiting on
 * the inherited lock. Success handlers first store the credentials or attachment profile in
 * inherited fields, while error handlers store nothing.
 */
package com.renlenix.desktop.restapi;

import app.messages.InputAttributes;
import app.messages.MediaDetails;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.protocol.AttachmentUploader;
import com.renlenix.desktop.comms.protocol.S3AttachmentUploader;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetS3CredentialsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetS3CredentialsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTRegisterAttachmentErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTRegisterAttachmentOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RestGetS3CredentialsFailure;
import com.renlenix.desktop.comms.v2API.generated.events.RestRegisterAttachmentResponse;
import com.renlenix.desktop.http.HttpClient2;

public class RestProtocol extends S3AttachmentUploader {

    private RestApi2 restApi;

    public RestProtocol(HttpClient2 sendQueue, AttachmentUploader.UploadListener listener,
                        EventBus eventBus, RestApi2 restApi) {
        // The listener receives completion and failure callbacks; RestApi2 passes itself both as
        // the listener and as the API.
        super(sendQueue, listener, eventBus, null);
        this.restApi = restApi;
    }

    @Subscribe
    public void onGetS3CredentialsError(RESTGetS3CredentialsErrorDefaultR errorEvent) {
        synchronized (lock) {
            // notify wakes at most one waiting thread, so each reply releases only one pending
            // step.
            lock.notify();
        }
    }

    @Subscribe
    public void onUploadError(RestGetS3CredentialsFailure creds) {
        synchronized (lock) {
            lock.notify();
        }
    }


    @Subscribe
    public void onGetS3CredentialsOk(RESTGetS3CredentialsOkDefaultR s3CredentialsEvent) {
        // Stored before notifying so the woken thread can read the new credentials; a failure
        // reply instead leaves the previous value in place.
        s3Credentials = new InputAttributes(s3CredentialsEvent.getData().getAttributes(), s3CredentialsEvent.getData().getInputs(), s3CredentialsEvent.getData().getS3id());

        synchronized (lock) {
            lock.notify();
        }
    }

    @Subscribe
    public void onRegisterAttachmentError(RESTRegisterAttachmentErrorDefaultR attachmentErrorEvent) {
        synchronized (lock) {
            lock.notify();
        }
    }


    @Subscribe
    public void onS3Error(RestRegisterAttachmentResponse s3Error) {
        synchronized (lock) {
            lock.notify();
        }
    }


    @Subscribe
    public void onRegisterAttachmentOk(RESTRegisterAttachmentOkDefaultR uploadEvent) {
        // The attachment profile is stored before waking the waiter, which reads it as the
        // registration result.
        registerResult = uploadEvent.getData().getAttachmentProfile();
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    protected long reserveUpload(int attachmentSize, String type, String md5) {
        // Returns the request id of the credentials request; the reply arrives later through the
        // handlers above.
        return restApi.getS3Credentials(attachmentSize,
                type,
                md5);
    }

    @Override
    protected long registerUpload(String type, String s3Id, MediaDetails metaData) {
        return restApi.registerAttachment(s3Id, type, metaData, null);
    }


}
