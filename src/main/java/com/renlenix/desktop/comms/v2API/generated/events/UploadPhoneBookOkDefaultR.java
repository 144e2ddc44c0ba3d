/*
 * Success reply to an UploadPhoneBookRequest with no payload: write sends just the session id and
 * flushes, and decoding does nothing beyond passing the buffer to the superclass constructor.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class UploadPhoneBookOkDefaultR extends ApiTrackedEvent {

  public UploadPhoneBookOkDefaultR() {
    super(536871130, true);
  }

  @Override
  public UploadPhoneBookRequest getRequest() {
    final BaseEvent request = this.request;
    if (request != null && request instanceof UploadPhoneBookRequest) {
      // Only an attached UploadPhoneBookRequest is returned; otherwise null.
      return (UploadPhoneBookRequest) request;
    }
    return null;
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    writeSessionId(buffer);
    return buffer.flush();
  }

  public UploadPhoneBookOkDefaultR(final DataBuffer buffer) throws Exception {
    super(536871130, buffer, true);
    readData(buffer);
  }

  /**
   * No body fields exist to decode.
   */
  private void readData(final DataBuffer buffer) throws Exception {
  }

  @Override
  public String getEventName() {
    return "UPLOAD_PHONE_BOOK_OK_DEFAULT_R";
  }

}
