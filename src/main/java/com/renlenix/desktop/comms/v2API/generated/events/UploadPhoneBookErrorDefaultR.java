/*
 * Error reply to an UploadPhoneBookRequest, holding an ErrorResponse under "data". write puts the
 * session id first, then the error when one was set, and returns the flush result; the buffer
 * constructor decodes the error through readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class UploadPhoneBookErrorDefaultR extends ApiTrackedEvent {

  public UploadPhoneBookErrorDefaultR() {
    // Code and true flag must stay in step with the buffer constructor.
    super(536871131, true);
  }

  @Override
  public UploadPhoneBookRequest getRequest() {
    final BaseEvent request = this.request;
    if (request != null && request instanceof UploadPhoneBookRequest) {
      return (UploadPhoneBookRequest) request;
    }
    return null;
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    writeSessionId(buffer);
    // A null error is left out of the buffer rather than written empty.
    if (data != null)
      buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public UploadPhoneBookErrorDefaultR(final DataBuffer buffer) throws Exception {
    super(536871131, buffer, true);
    readData(buffer);
  }

  private void readData(final DataBuffer buffer) throws Exception {
    try {
      // Exceptions are swallowed, leaving data null.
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
    return "UPLOAD_PHONE_BOOK_ERROR_DEFAULT_R";
  }

}
