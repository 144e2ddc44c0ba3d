/*
 * Holds the result of an attachment download: an MD5 string and the path of the downloaded file,
 * stored under the short keys "V1" and "V2". The buffer constructor decodes them through
 * readFields. write emits the same keys in the same order after the base fields, so the two
 * methods must be changed together.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class DownloadAttachmentResponse extends FlaggedEvent {
  private String attachmentMd5;

  private String downloadFilePath;

  public DownloadAttachmentResponse() {
    super(285212894, true);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    // A missing key leaves the field null instead of raising an error.
    attachmentMd5 = buffer.getStringOrDefault("V1", null);
    downloadFilePath = buffer.getStringOrDefault("V2", null);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("V1", attachmentMd5);
    buffer.putString("V2", downloadFilePath);
    return buffer.flush();
  }

  public DownloadAttachmentResponse(DataBuffer buffer) throws Exception {
    super(285212894, buffer, true);
    readFields(buffer);
  }

  public String getAttachmentMd5() {
    return attachmentMd5;
  }

  public String getDownloadFilePath() {
    return downloadFilePath;
  }

  public void setAttachmentMd5(String attachmentMd5) {
    this.attachmentMd5 = attachmentMd5;
  }

  public void setDownloadFilePath(String downloadFilePath) {
    this.downloadFilePath = downloadFilePath;
  }

  @Override
  public String getEventName() {
    return "DOWNLOAD_ATTACHMENT_R";
  }
}
