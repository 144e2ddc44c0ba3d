/*
 * Error reply to an UploadEmailBookRequest, carrying an ErrorResponse under the "data" key. It
 * passes the true flag, and write starts with the session id, then the optional error, then
 * flushes; decoding reads the error back in readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class UploadEmailBookErrorDefaultR extends ApiTrackedEvent {

  public UploadEmailBookErrorDefaultR() {
    // Code and flag must match the buffer constructor.
    super(536871128, true);
  }

  @Override
  public UploadEmailBookRequest getRequest() {
    final BaseEvent request = this.request;
    // Requests of any other type are reported as null.
    if (request != null && request instanceof UploadEmailBookRequest) {
      return (UploadEmailBookRequest) request;
    }
    return null;
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    writeSessionId(buffer);
    if (data != null)
      buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public UploadEmailBookErrorDefaultR(final DataBuffer buffer) throws Exception {
    super(536871128, buffer, true);
    readData(buffer);
  }

  private void readData(final DataBuffer buffer) throws Exception {
    try {
      // Decode failures are dropped, leaving the error body null.
      data = new ErrorResponse(buffer, "data", false);
    } catch (final Exception ex) {
    }
  }

  private ErrorResponse data;

  public void setData(ErrorResponse data) {
    this.data = data;
  }

  public ErrorResponse getData() {
    return data;
  }

  @Override
  public String getEventName() {
    return "UPLOAD_EMAIL_BOOK_ERROR_DEFAULT_R";
  }

}
