package com.renlenix.desktop.comms.protocol;

import com.renlenix.desktop.comms.generated.events.DownloadAttachmentRequest;
import com.renlenix.desktop.comms.generated.events.DownloadAttachmentResponse;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.HttpHelper;
import com.renlenix.desktop.utils.Logger2;
import com.renlenix.desktop.utils.QueueWorker;

import java.io.File;

/**
 * Handles queued download requests one at a time on the worker. The constructor calls start(), so
 * requests can be queued as soon as it returns.
 */
public class AttachmentDownloader extends QueueWorker<DownloadAttachmentRequest> {

   public interface DownloadListener {
      void onDownloadFailed(DownloadAttachmentRequest request);

      void onDownloadComplete(DownloadAttachmentResponse downloadAttachmentResponse);
   }

   protected Logger2 logger2 = Logger2.forClass(AttachmentDownloader.class);
   private static final int bytesPerMegabyte = 0x100000;
   private HttpHelper.AuthDelegate proxyAuthDelegate;
   private com.google.common.eventbus.EventBus eventBus;
   private DownloadListener listener;

   public AttachmentDownloader(final com.google.common.eventbus.EventBus eventBus_, final DownloadListener listener) {
      super("AttachmentDownloaderQueue");
      eventBus = eventBus_;
      this.listener = listener;
      start();
   }

   /**
    * Downloads and saves the attachment from the server (blocking synchronous call)
    *
    * @param dlReq Contains all the information required for downloading the attachments
    * @return the result of the download helper, or false if the download threw an exception
    */
   private boolean downloadFile(final DownloadAttachmentRequest dlReq) {
      // Kept so the target file can be deleted if the download throws.
      File file = new File(dlReq.getDownloadFilePath());
      boolean retVal;

      try {
         String https = LegacyApiBridge.getCurrentAttachmentUrl(dlReq.getAttachmentMd5());
         logger2.info("url: " + https + ", filename: " + dlReq.getDownloadFilePath() + ", fileSize: " + dlReq.getFileSize());

         retVal = HttpHelper.downloadFile(dlReq.getDownloadFilePath(), https, dlReq.getFileSize(), dlReq.getRequestId(), proxyAuthDelegate,
                 new HttpHelper.CancelListener() {
                    @Override
                    public boolean isCancelled() {
                       // Cancellation follows the worker's interrupt status. shutdown() sets it
                       // through interrupt(), which stops a download in progress.
                       return isInterrupted();
                    }
                 },
                 new HttpHelper.ProgressListener() {

                    @Override
                    public void onProgress(int current,
                                           int previous,
                                           int total,
                                           int downloadRequestId) {
                       reportProgress(current, previous, total, downloadRequestId);
                    }
                 });

      } catch (Exception e) {
         e.printStackTrace();
         file.delete();
         retVal = false;
      }

      return retVal;
   }

   /**
    * If the download crossed a megabyte boundary, post a progress event on the event bus
    *
    * @param current           The number of bytes downloaded so far
    * @param previous          The number of bytes downloaded at the previous progress callback
    * @param total             The total number of bytes to download, or -1 if unknown
    * @param downloadRequestId The ID of the download request
    */
   private void reportProgress(int current, int previous, int total, int downloadRequestId) {
      // Integer division by 1 MiB, so an event fires only when a megabyte boundary is crossed. For
      // example, previous 1,000,000 gives 0 and current 1,100,000 gives 1, so an event is sent.
      boolean shouldSendProgressEvent = (previous / bytesPerMegabyte < current / bytesPerMegabyte);
      // For example, 2,097,152 of 4,194,304 bytes gives 50.0. An unknown total (-1) is reported as
      // -1.
      double progress = (total != -1 ? (current * 100.0) / total : -1.0);
      if (shouldSendProgressEvent) {
         logger2.info("" + progress + " % downloaded");
         eventBus.post(new StateMachineEvents.DownloadProgressEvent(downloadRequestId, (int) progress));
      }
   }

   /**
    * listener is cleared, so a download that finishes after shutdown notifies no one.
    */
   public void shutdown() {
      interrupt();
      eventBus = null;
      listener = null;
   }

   @Override
   protected void handleEvent(DownloadAttachmentRequest dlReq) {
      // Blocks until the download returns. The response copies the md5, request id and file path
      // from the request.
      boolean downloaded = downloadFile(dlReq);
      final DownloadListener currentListener = listener;
      if (downloaded) {
         if (currentListener != null) {
            DownloadAttachmentResponse resp = new DownloadAttachmentResponse();
            resp.setAttachmentMd5(dlReq.getAttachmentMd5());
            resp.setRequestId(dlReq.getRequestId());
            resp.setDownloadFilePath(dlReq.getDownloadFilePath());
            currentListener.onDownloadComplete(resp);
         }
      }
      else if (currentListener != null) {
         currentListener.onDownloadFailed(dlReq);
      }
   }

   public void setProxyAuthDelegate(final HttpHelper.AuthDelegate value) {
      proxyAuthDelegate = value;
   }

}
