/*
 * Holds an upload reply: an emailBookId string under V1 and an int resultCode under V2. There are
 * only buffer and no-argument constructors, so values come either from decoding or from setters.
 * Base data is read and written before the two fields.
 */
package com.renlenix.desktop.comms.generated.events;

public class UploadEmailBookResponse extends com.renlenix.desktop.comms.base.FlaggedEvent {
  private java.lang.String emailBookId;

  private int resultCode;

  public UploadEmailBookResponse() {
    super(285212840, false);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    this.emailBookId = buffer.getStringOrDefault("V1", null);
    // A missing V2 decodes as resultCode 0, so 0 does not show whether the field was sent.
    this.resultCode = buffer.getIntOrDefault("V2", 0);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("V1", this.emailBookId);
    buffer.putInt("V2", this.resultCode);
    return buffer.flush();
  }

  public UploadEmailBookResponse(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212840, buffer, false);
    readFields(buffer);
  }

  public java.lang.String getEmailBookId() {
    return this.emailBookId;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public void setEmailBookId(final java.lang.String emailBookId) {
    this.emailBookId = emailBookId;
  }

  public void setResultCode(final int resultCode) {
    this.resultCode = resultCode;
  }

  @Override
  public java.lang.String getEventName() {
    return "UPLOAD_EMAIL_BOOK_R";
  }
}
