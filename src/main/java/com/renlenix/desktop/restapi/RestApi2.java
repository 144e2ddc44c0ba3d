/*
 * Sends REST text-message and comment requests, uploading any attachments not yet sent before the
 * request itself goes out. The public send methods turn their arguments into a list of
 * AttachmentRecord and call sendEvent. sendEvent assigns a request id and API key, then either
 * hands the request to the RestHttpClient queue or wraps the attachments in an upload event for
 * the RestProtocol uploader, with the request as its parent. The uploader reports back through
 * onUploadComplete, which re-enters sendEvent with the uploaded records, or through
 * onUploadFailed, which posts an error event. Results are posted on a private EventBus, and an
 * EventForwarder re-posts selected event types to the public bus that callers join via register.
 */
package com.renlenix.desktop.restapi;

import app.messages.Datacenter;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.BasicEvent;
import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.protocol.AttachmentUploader;
import com.renlenix.desktop.comms.protocol.ErrorCodes;
import com.renlenix.desktop.comms.v2API.generated.api.ApiEventFactory;
import com.renlenix.desktop.comms.v2API.generated.events.RestCommentMessageRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestSendTextMessageRequest;
import com.renlenix.desktop.service.BackendService;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.EventRouter;
import com.renlenix.desktop.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class RestApi2 extends RestApi implements AttachmentUploader.UploadListener {

    /**
     * Filled into any outgoing request that has no API key of its own; it is null until setApiKey
     * is called.
     */
    private String apiKey;
    /**
     * Private bus shared by the HTTP queue, the uploader and this class; events posted here reach
     * callers only through the forwarder.
     */
    private EventBus eventBus = new EventBus();
    private RestHttpClient sendQueue = new RestHttpClient(eventBus);
    /**
     * Receives this object both as its upload listener and as the API used for storage credentials
     * and attachment registration; it is created during field initialization, before the
     * constructor body runs.
     */
    private AttachmentUploader protocol = new RestProtocol(sendQueue, this, eventBus, this);

    private Logger2 log3 = Logger2.forClass(RestApi2.class);
    private EventBus publicEventBus;
    private EventForwarder forwarder;

    /**
     * Track requests made through this object.  Each request has an integer identifier assigned.
     */
    private static int nextRequestId() {
        // Because the counter is static, locking on the class keeps ids unique across all RestApi2
        // instances; ids start at 0 and rise by one per request.
        synchronized (RestApi2.class) {
            return requestCounter++;
        }
    }

    private static int requestCounter;

    public RestApi2() {
        // The bus created here can only be reached through register and unregister, since nothing
        // else exposes it.
        this(new EventBus());
    }

    /**
     * Send an event to the RESTful API endpoint.
     *
     * @param message       - The message to send
     * @param attachments   - List of attachments to include.  If attachments are specified, then these will
     *                      automatically be uploaded to S3 before sending the message text.
     *
     * @return              - Request id assigned to the request.  If the event's flagged condition is unset,
     *                      this value will be -1.
     */
    private long sendEvent(ConfigurableEvent message, List<AttachmentRecord> attachments) {
        if (! message.isFlagged()) {
            return -1L;
        }

        // A request that already has an id keeps it. So when onUploadComplete re-enters this
        // method for a parent request, the id first returned to the caller still matches the
        // eventual response.
        if (message.getRequestId() == -1) {
            int nextId = nextRequestId();
            message.setRequestId(nextId);
        }

        if (message.getApiKey() == null) {
            message.setApiKey(getApiKey());
        }

        if (attachments != null && attachments.size() > 0) {

            // Check if any attachments have not been uploaded.  If so, enqueue the event in uploadAttachments.
            boolean notify = true;
            // The full record list rides on the request as user info under attachmentsObjects,
            // alongside the ids set further down.
            message.setUserInfoValue("attachmentsObjects", attachments);
            ArrayList<String> attachmentIds = new ArrayList<>();
            // Stops at the first record with attachmentSent == 0. For example, records [sent,
            // unsent, sent] send nothing now and hand the whole list of three to the uploader.
            for (AttachmentRecord attachment : attachments) {
                if (attachment.getAttachmentSent() == 0) {
                    notify = false;
                    break;
                }
                else {
                    attachmentIds.add(attachment.getAttachmentId());
                }
            }
            if (! notify) {
                StateMachineEvents.UploadAttachmentsListEvent upAtt = new StateMachineEvents.UploadAttachmentsListEvent(attachments);
                // The parent link lets onUploadComplete resume this request and lets
                // onUploadFailed report the failure against its id.
                upAtt.setParentEvent(message);
                protocol.enqueue(upAtt);
                return message.getRequestId();
            }
            else {
                // 536871183: send text message request, 536871189: comment message request
                if (message.getEventType() == 536871183) {
                    RestSendTextMessageRequest textMessage = (RestSendTextMessageRequest)message;
                    textMessage.setAttachments(attachmentIds);
                }
                else if (message.getEventType() == 536871189) {
                    RestCommentMessageRequest commentMessage = (RestCommentMessageRequest)message;
                    commentMessage.setAttachments(attachmentIds);
                }

                // Enqueue the message request for processing
                sendQueue.send(message);
            }
        }

        return message.getRequestId();
    }

    /**
     * The upload is numbered itself because it has no parent request; the response posted by
     * onUploadComplete carries this id.
     */
    private long uploadAttachmentsRequest(StateMachineEvents.UploadAttachmentsListEvent upload) {
        log3.info("uploadAttachments");

        if (upload.getRequestId() == -1) {
            upload.setRequestId(nextRequestId());
        }

        protocol.enqueue(upload);
        return upload.getRequestId();
    }


    /**
     * Guava calls every subscriber method whose parameter type the posted event's class is
     * assignable to. An event matching several of these types is re-posted once per match, and
     * events matching none stay on the private bus.
     */
    private class EventForwarder {
        private EventBus eventBus;

        public EventForwarder(final EventBus eventBus) {
            this.eventBus = eventBus;
        }

        @Subscribe
        public void onResponse(final EventWithRequest message) {
            this.eventBus.post(message);
        }

        @Subscribe
        public void onNotice(final ClientEvent message) {
            this.eventBus.post(message);
        }

        @Subscribe
        public void onStatus(final FlaggedEvent message) {
            this.eventBus.post(message);
        }

        @Subscribe
        public void onBasic(final BasicEvent message) {
            this.eventBus.post(message);
        }

        @Subscribe
        public void onFailure(final StateMachineEvents.UploadAttachmentsListFailedEvent errorEvent) {
            this.eventBus.post(errorEvent);
        }


    }

    public long sendText(String userEmail, String groupSbcode, String text) {
        log3.info("RESTSendTextMessage - ");
        // Passes an empty id list straight to the inherited sendTextMessage, bypassing sendEvent
        // and the upload path.
        return sendTextMessage(userEmail, groupSbcode, text, new ArrayList<>());
    }

    public long sendTextWithAttachment(final String userEmail, final String groupSbcode, final String text, final AttachmentRecord attachment) {
        log3.info("RESTSendTextMessage - ");
        // A null attachment leaves the list empty, which routes to the plain send branch of
        // sendTextWithAttachments.
        return sendTextWithAttachments(userEmail, groupSbcode, text, new ArrayList<AttachmentRecord>() {
            {
                if (attachment != null) {
                    add(attachment);
                }
            }
        }, null);
    }

    public long sendTextWithAttachmentId(final String userEmail, final String groupSbcode, String text, final String attachmentId) {
        log3.info("RESTSendTextMessage - ");
        // The record is marked as already sent, so sendEvent puts its id on the request without
        // uploading anything.
        return sendTextWithAttachment(userEmail, groupSbcode, text, new AttachmentRecord() {
            {
                setAttachmentId(attachmentId);
                setAttachmentSent(1);
            }
        });
    }

    public long sendTextWithAttachments(String userEmail, String groupSbcode, String text, List<AttachmentRecord> attachments, List<String> attachmentIds) {
        log3.info("RESTSendTextMessage - ");
        // Extra ids are appended as already-sent records to the caller's list, which must
        // therefore be modifiable. For example, one unsent file plus ids [x] gives two records, so
        // the upload path runs and x is attached when the message is finally sent.
        if (attachments != null && attachments.size() > 0) {
            if (attachmentIds != null) {
                for (String attachmentId : attachmentIds) {
                    AttachmentRecord record = new AttachmentRecord();
                    record.setAttachmentId(attachmentId);
                    record.setAttachmentSent(1);
                    attachments.add(record);
                }
            }
            // The request starts with an empty id list; sendEvent fills it from the records once
            // every one is marked sent.
            return sendEvent(new RestSendTextMessageRequest(
                userEmail, groupSbcode, text, new ArrayList<>()),
                attachments);
        }
        else {
            // Without records, the ids (possibly null) go straight to sendTextMessage.
            return sendTextMessage(userEmail, groupSbcode, text, attachmentIds);
        }
    }
    public long sendComment(String messageId, String text ) {
        log3.info("RESTCommentMessage - ");
        return commentMessage(messageId, text, new ArrayList<>());
    }

    public long sendCommentWithAttachment(String messageId, String text, final AttachmentRecord attachment) {
        log3.info("RESTCommentMessage - ");
        return sendCommentWithAttachments(messageId, text, new ArrayList<AttachmentRecord>() {
            {
                if (attachment != null) {
                    add(attachment);
                }
            }
        }, null);
    }

    public long sendCommentWithAttachmentId(String messageId, String text, final String attachmentId) {
        log3.info("RESTCommentMessage - ");
        return sendCommentWithAttachment(messageId, text, new AttachmentRecord() {
            {
                setAttachmentId(attachmentId);
                setAttachmentSent(1);
            }
        });
    }

    /**
     * Follows the same flow as sendTextWithAttachments, but builds a comment request instead of a
     * text-message request.
     */
    public long sendCommentWithAttachments(String messageId, String text, List<AttachmentRecord> attachments, List<String> attachmentIds) {
        log3.info("RESTCommentMessage - ");
        if (attachments != null && attachments.size() > 0) {
            if (attachmentIds != null) {
                for (String attachmentId : attachmentIds) {
                    AttachmentRecord record = new AttachmentRecord();
                    record.setAttachmentId(attachmentId);
                    record.setAttachmentSent(1);
                    attachments.add(record);
                }
            }
            return sendEvent(new RestCommentMessageRequest(messageId, text, new ArrayList<>()), attachments);
        }
        else {
            return commentMessage(messageId, text, attachmentIds);
        }
    }

    public void dispose() {
        log3.info("dispose");
        // Stops both the HTTP queue and the uploader, then detaches the forwarder so later events
        // stay on the private bus; objects registered on the public bus remain registered.
        sendQueue.interrupt();
        protocol.interrupt();
        protocol.release();
        eventBus.unregister(forwarder);
    }

    public void register(Object object) {
        // A null object throws here, before the bus is reached.
        log3.info("register " + object.getClass() );
        publicEventBus.register(object);
    }

    public void unregister(Object object) {
        log3.info("unregister " + object.getClass() );
        publicEventBus.unregister(object);
    }

    public long uploadAttachment(final AttachmentRecord attachment) {
        log3.info("uploadAttachment" );
        // Unlike the send methods, this adds a null attachment to the list rather than skipping
        // it.
        return uploadAttachments(new ArrayList<AttachmentRecord>() {
            {
                add(attachment);
            }
        });
    }

    public long uploadAttachmentFromPath(String filePath) {
        log3.info("uploadAttachment" );
        AttachmentRecord record = new AttachmentRecord();
        // Only the path is set; the upload of the record is left entirely to the uploader.
        record.setAttachmentData(filePath);
        return uploadAttachment(record);
    }

    public long uploadAttachments(final List<AttachmentRecord> attachments) {
        log3.info("uploadAttachments" );
        // The upload event has no parent, so on success onUploadComplete posts a list response
        // instead of sending a message.
        return uploadAttachmentsRequest(new StateMachineEvents.UploadAttachmentsListEvent(attachments));
    }

    @Override
    public void onUploadFailed(StateMachineEvents.UploadAttachmentsListEvent upload, int status) {
        log3.info("Failed to upload attachments for event " + upload.getEventName() );
        int requestId;
        int failedEventType;
        BaseEvent errorEvent = null;
        // Id and type come from the parent request when one exists, so the error matches the id
        // the caller received from sendEvent.
        ConfigurableEvent event = upload.getParentEvent();
        if (event != null) {
            event = upload.getParentEvent();
            requestId = upload.getParentEvent().getRequestId();
            failedEventType = upload.getParentEvent().getEventType();
        } else {
            requestId = upload.getRequestId();
            // Event type reported when the upload has no parent request
            failedEventType = 285212761;
        }
        // Every error event built below carries this code and its ErrorCodes description.
        int errno = -5;

        // Synthetic request carrying the chosen id and type, used only by the router fallback
        // below.
        BaseEvent failedRequest = new ConfigurableEvent(failedEventType, false);
        failedRequest.setRequestId(requestId);
        String errorDescription = ErrorCodes.describeError(errno);
        if (upload.getParentEvent() != null) {
            errorEvent = RestHttpClient.createErrorEvent(upload.getParentEvent(), errno, errorDescription);
        }

        // Fallback order: first a client error event for the parent, then a router-built response,
        // then a generic upload-failed event when neither could be built.
        if (errorEvent == null) {
            errorEvent = EventRouter.buildErrorResponse(failedRequest, errno, errorDescription, new ApiEventFactory());
        }

        if (errorEvent == null) {
            StateMachineEvents.UploadAttachmentsListFailedEvent failedEvent = new StateMachineEvents.UploadAttachmentsListFailedEvent();
            failedEvent.setRequestId(requestId);
            failedEvent.setRequest(upload);
            failedEvent.setFailedEventType(failedEventType);
            failedEvent.setErrno(errno);
            eventBus.post(failedEvent);
        } else {
            // Post an appropriate error response event.
            errorEvent.setRequestId(requestId);
            // The parent request is attached so subscribers can see what failed; only posted types
            // that the forwarder handles reach callers.
            if (event != null) {
                errorEvent.setRequest(event);
            }
            eventBus.post(errorEvent);
        }
    }

    /**
     * Send an event to the RESTful API endpoint.
     *
     * @param event - The request to send
     * @return - Request id assigned to the request.  If the event's flagged condition is unset,
     * this value will be -1.
     */
    @Override
    protected long execute(ConfigurableEvent event) {
        // Uses the same numbering and key defaults as sendEvent, but the request goes straight to
        // the HTTP queue with no attachment handling.
        if (!event.isFlagged()) {
            return -1L;
        }

        if (event.getRequestId() == -1) {
            int nextId = nextRequestId();
            event.setRequestId(nextId);
        }

        if (event.getApiKey() == null) {
            event.setApiKey(getApiKey());
        }
        sendQueue.send(event);
        return event.getRequestId();
    }

    @Override
    public void onUploadComplete(StateMachineEvents.UploadAttachmentsListEvent upload, List<AttachmentRecord> attachmentRecords) {
        log3.info("Uploaded " + attachmentRecords + " for event " + upload.getEventName() + " with request id " + upload.getRequestId());
        if (upload.getParentEvent() != null) {
            log3.info("Event has parent event: " + upload.getParentEvent().getEventName() );
            // Re-enters sendEvent with the records the uploader returned in place of the original
            // list. The parent keeps its request id, and sendEvent sends once it sees every record
            // marked sent.
            sendEvent(upload.getParentEvent(), attachmentRecords);
        }
        else {
            // Standalone uploads are answered with the uploaded records under the upload's own
            // request id.
            BaseEvent event = new StateMachineEvents.UploadAttachmentsListResponseEvent(attachmentRecords);
            event.setRequestId(upload.getRequestId());
            eventBus.post(event);
        }
    }

    public RestApi2(EventBus publicEventBus) {
        this.publicEventBus = publicEventBus;
        // From here on, events posted on the private bus are copied to the given public bus.
        forwarder = new EventForwarder(publicEventBus);
        eventBus.register(forwarder);
        // Starts the uploader created during field initialization; dispose later interrupts and
        // releases it.
        protocol.start();
    }

    public String getApiKey() {
        return apiKey;
    }

    public Logger2 getLog() {
        return log3;
    }

    public void setApiKey(String key) {
        apiKey = key;
    }

    public void setNodes(Datacenter nodes) {
        // The queue derives its redirect target from the given datacenter, such as one returned by
        // NodesLoader.
        sendQueue.setRedirectFromNodes(nodes);
    }

    public void setMediaDelegate(BackendService.MediaDelegate delegate) {
        protocol.setMediaDelegate(delegate);
    }


}
