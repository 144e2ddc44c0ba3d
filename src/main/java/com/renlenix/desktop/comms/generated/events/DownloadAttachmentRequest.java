/*
 * Describes a request to fetch the attachment named by attachmentMd5, with a downloadFilePath and
 * an int fileSize. It can be built from values, from a DataBuffer, or empty and then filled
 * through setters. write and readFields use the same three keys in the same order, after the base
 * class handles its own part. buildUrl appends the download command path to whatever base URL the
 * caller passes.
 */
package com.renlenix.desktop.comms.generated.events;

public class DownloadAttachmentRequest extends com.renlenix.desktop.comms.base.ConfigurableEvent {
  private java.lang.String attachmentMd5;

  private java.lang.String downloadFilePath;

  private int fileSize;

  public DownloadAttachmentRequest() {
    super(285212893, true);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    this.attachmentMd5 = buffer.getStringOrDefault("attachmentMd5", null);
    this.downloadFilePath = buffer.getStringOrDefault("downloadFilePath", null);
    // An absent fileSize reads as 0, which looks the same as a real size of zero.
    this.fileSize = buffer.getIntOrDefault("fileSize", 0);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("attachmentMd5", this.attachmentMd5);
    buffer.putString("downloadFilePath", this.downloadFilePath);
    buffer.putInt("fileSize", this.fileSize);
    return buffer.flush();
  }

  /**
   * Each constructor passes the same int and true flag to the base, so a change to either has to
   * be made in all three.
   */
  public DownloadAttachmentRequest(final java.lang.String attachmentMd5,
      final java.lang.String downloadFilePath, final int fileSize) {
    super(285212893, true);
    this.attachmentMd5 = attachmentMd5;
    this.downloadFilePath = downloadFilePath;
    this.fileSize = fileSize;
  }

  public DownloadAttachmentRequest(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212893, buffer, true);
    readFields(buffer);
  }

  public java.lang.String getAttachmentMd5() {
    return this.attachmentMd5;
  }

  public java.lang.String getDownloadFilePath() {
    return this.downloadFilePath;
  }

  public int getFileSize() {
    return this.fileSize;
  }

  public void setAttachmentMd5(final java.lang.String attachmentMd5) {
    this.attachmentMd5 = attachmentMd5;
  }

  public void setDownloadFilePath(final java.lang.String downloadFilePath) {
    this.downloadFilePath = downloadFilePath;
  }

  public void setFileSize(final int fileSize) {
    this.fileSize = fileSize;
  }

  @Override
  public java.lang.String getEventName() {
    return "DOWNLOAD_ATTACHMENT";
  }

  @Override
  public java.lang.String buildUrl(final java.lang.String baseUrl) {
    // No separator is inserted, so base "x" becomes "x/commands/downloadAttachment.php", and a
    // base ending in a slash yields a double slash.
    return baseUrl + "/commands/downloadAttachment.php";
  }
}
