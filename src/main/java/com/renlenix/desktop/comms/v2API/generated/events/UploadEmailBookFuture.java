/*
 * Returns the inherited request2 as an UploadEmailBookRequest for UPLOAD_EMAIL_BOOK_F. It gives
 * null when request2 is unset or holds another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class UploadEmailBookFuture extends ApiEvent{
  @Override
  public UploadEmailBookRequest getRequest() {
    if (request2 == null || !(request2 instanceof UploadEmailBookRequest)) return null;
    return (UploadEmailBookRequest) request2;
  }

  @Override
  public String getEventName() {
    return "UPLOAD_EMAIL_BOOK_F";
  }
}
