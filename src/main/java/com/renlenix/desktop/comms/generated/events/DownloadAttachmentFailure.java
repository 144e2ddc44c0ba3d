/*
 * Supplies the DOWNLOAD_ATTACHMENT_F event name to EventWithRequest and adds no fields of its own.
 */
package com.renlenix.desktop.comms.generated.events;

public class DownloadAttachmentFailure extends com.renlenix.desktop.comms.base.EventWithRequest {
  public DownloadAttachmentFailure() {
  }

  @Override
  public java.lang.String getEventName() {
    return "DOWNLOAD_ATTACHMENT_F";
  }
}
