/*
 * Payload-free success reply to an UploadEmailBookRequest: write emits only the session id before
 * flushing, and readData reads nothing more from the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class UploadEmailBookOkDefaultR extends ApiTrackedEvent {

  public UploadEmailBookOkDefaultR() {
    // The buffer constructor must pass this same code and true flag.
    super(536871127, true);
  }

  @Override
  public UploadEmailBookRequest getRequest() {
    final BaseEvent request = this.request;
    if (request != null && request instanceof UploadEmailBookRequest) {
      return (UploadEmailBookRequest) request;
    }
    return null;
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    writeSessionId(buffer);
    return buffer.flush();
  }

  public UploadEmailBookOkDefaultR(final DataBuffer buffer) throws Exception {
    super(536871127, buffer, true);
    readData(buffer);
  }

  /**
   * Empty since the reply declares no body fields.
   */
  private void readData(final DataBuffer buffer) throws Exception {
  }

  @Override
  public String getEventName() {
    return "UPLOAD_EMAIL_BOOK_OK_DEFAULT_R";
  }

}
