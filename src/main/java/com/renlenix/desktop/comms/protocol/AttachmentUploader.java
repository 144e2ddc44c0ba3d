package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.http.HttpClient2;
import com.renlenix.desktop.http.HttpClientApi;
import com.renlenix.desktop.service.BackendService;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.Logger2;
import com.renlenix.desktop.utils.QueueWorker;

import java.util.List;

/**
 * Handles the attachment upload workflow. This class processes queued upload attachments list events, uploading each attachment that has not been sent yet. */
public abstract class AttachmentUploader extends QueueWorker<ConfigurableEvent> implements HttpClientApi.ProgressListener, ResultListener {

   /**
    * totalAttachments, completedAttachments and requestId describe the list currently being
    * uploaded. The progress callbacks read them, so uploadAttachments resets them at the start of
    * each list.
    */
   protected Logger2 logger3 = Logger2.forClass(AttachmentUploader.class);
   protected HttpClient2 httpQueue;
   private UploadListener listener;
   private int totalAttachments;
   private int completedAttachments;
   private int requestId;

   public interface UploadListener {
      void onUploadFailed(StateMachineEvents.UploadAttachmentsListEvent event, int errorCode);
      void onUploadComplete(StateMachineEvents.UploadAttachmentsListEvent event, List<AttachmentRecord> attachments);
   }

   private enum ProgressType {
      PartialProgressTypeProcessing,
      PartialProgressTypeNetwork
   }

   protected com.google.common.eventbus.EventBus eventBus;
   protected CredentialUrl storageAccess;
   protected BackendService.MediaDelegate mediaDelegate;

   public CredentialUrl getStorageAccess() {
      return storageAccess;
   }

   public void setMediaDelegate(final BackendService.MediaDelegate value) {
      mediaDelegate = value;
   }

   public void setStorageAccess(final CredentialUrl s3CredentialUrl) {
      storageAccess = s3CredentialUrl;
   }

   public AttachmentUploader(HttpClient2 httpQueue,
                             UploadListener listener,
                             final com.google.common.eventbus.EventBus eventBus_) {
      super("AttachmentUploadQueue");
      this.httpQueue = httpQueue;
      this.listener = listener;
      eventBus = eventBus_;
   }

   class UploadResult {
      public int errorCode;
      public String attachmentId;

      public UploadResult(int errorCode, String attachmentId) {
         this.errorCode = errorCode;
         this.attachmentId = attachmentId;
      }
   }

   /**
    * Subclasses must implement this method - uploads a single attachment and
    * answers the result of the upload.
    */
   protected abstract UploadResult createAttachmentUploader(AttachmentRecord ar, String sessionId);

   /**
    * Each attachment gets an equal share of 0–100. Within that share, processing covers the first
    * half and network the second. For example, with 4 attachments, 1 completed and network at 40%:
    * 25 + (50 + 20) / 4 = 42.5, which truncates to 42.
    */
   private int computeTotalProgress(int partialProgress, ProgressType progressType) {
      // Phase 1 : Processing - take the percentage equally between 0% and 50%
      // Phase 2 : Network - take the percentage equally between 50% and 100%
      float progressWithinPhase = (progressType == ProgressType.PartialProgressTypeProcessing) ? partialProgress / 2.0f : 50 + partialProgress / 2.0f;
      float completedAttachmentsWithinPhase = completedAttachments * 100.0f / totalAttachments;
      float totalProgress = completedAttachmentsWithinPhase + progressWithinPhase / totalAttachments;
      return (int) totalProgress;
   }

   /**
    * Uploads every attachment of the event that has not been sent yet, then
    * reports the result to the listener.
    *
    * @param event the upload event.
    * @param listOfAttachments the attachments to upload.
    */
   private void uploadAttachments(final StateMachineEvents.UploadAttachmentsListEvent event, List<AttachmentRecord> listOfAttachments) {
      // A null or empty list is reported as complete. requestId and the progress counters are left
      // untouched.
      if (listOfAttachments == null || listOfAttachments.size() <= 0) {
         // this is a useless event, but it can happen...
         if (listener != null) {
            listener.onUploadComplete(event, listOfAttachments);
         }
         return;
      }
      //keeping track of the request id sent in the upload request
      if ((event.getEventType() == StateMachineEvents.UPLOAD_ATTACHMENTS_LIST) && (event.getParentEvent() != null)) {
         requestId = event.getParentEvent().getRequestId();
      } else {
         requestId = event.getRequestId();
      }
      // -4 is reported unless the failing result carries -1 or -2. A null result also reports -4.
      int errorCode = -4;
      boolean success = true;
      totalAttachments = listOfAttachments.size();
      completedAttachments = 0;
      for (AttachmentRecord attachmentRecord : listOfAttachments) {
         // If the attachment has already been uploaded before, don't upload again
         if (attachmentRecord.getAttachmentSent() == 0) {
            UploadResult uploadResult = createAttachmentUploader(attachmentRecord, event.getSessionId());
            if (uploadResult == null || uploadResult.errorCode != 0) {
               // if we fail even one, the entire set is considered a failure.
               if ((uploadResult != null) && ((uploadResult.errorCode == -1) || (uploadResult.errorCode == -2))) {
                  errorCode = uploadResult.errorCode;
               }
               success = false;
               // The first failure stops the loop; later records are not attempted.
               break;
            }
         }
         completedAttachments++;
      }
     if (success) {
         if (listener != null) {
            listener.onUploadComplete(event, listOfAttachments);
         }
      } else {
         if (listener != null) {
            listener.onUploadFailed(event, errorCode);
         }
      }
   }

   @Override
   public void onResult(int percentTransferred) {
      int percent = computeTotalProgress(percentTransferred, ProgressType.PartialProgressTypeProcessing);
      final com.google.common.eventbus.EventBus bus = eventBus;
      if (bus != null) bus.post(new StateMachineEvents.UploadProgressEvent(requestId, percent));
      logger3.info("Partial progress: " + percentTransferred + "%, Total progress: " + percent + "%");
   }

   @Override
   public void onNetworkProgress(int percentTransferred) {
      int percent = computeTotalProgress(percentTransferred, ProgressType.PartialProgressTypeNetwork);
      final com.google.common.eventbus.EventBus bus = eventBus;
      if (bus != null) bus.post(new StateMachineEvents.UploadProgressEvent(requestId, percent));
      logger3.info("Partial progress: " + percentTransferred + "%, Total progress: " + percent + "%");
   }

   /**
    * Results produced after release reach no listener, because both callbacks check for null.
    */
   public void release() {
      httpQueue = null;
      listener = null;
      eventBus = null;
   }

   @Override
   protected void handleEvent(ConfigurableEvent event) {
      // Only this event type is cast and uploaded; any other type is logged and dropped.
      if (event.getEventType() == StateMachineEvents.UPLOAD_ATTACHMENTS_LIST) {
         StateMachineEvents.UploadAttachmentsListEvent uploadEvent = (StateMachineEvents.UploadAttachmentsListEvent) event;
         uploadAttachments(uploadEvent, uploadEvent.getAttachments());
      } else {
         logger3.info("Unexpected message type");
      }
   }

}
