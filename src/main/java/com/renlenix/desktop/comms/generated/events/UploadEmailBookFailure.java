/*
 * Supplies the UPLOAD_EMAIL_BOOK_F event name to EventWithRequest and adds no fields of its own.
 */
package com.renlenix.desktop.comms.generated.events;

public class UploadEmailBookFailure extends com.renlenix.desktop.comms.base.EventWithRequest {
  public UploadEmailBookFailure() {
  }

  @Override
  public java.lang.String getEventName() {
    return "UPLOAD_EMAIL_BOOK_F";
  }
}
