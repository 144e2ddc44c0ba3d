/*
 * Event answering a RegisterAttachment request, with an optional ErrorResponse payload under
 * "data". write and readFields use the same field name, so a written event reads back with its
 * payload only while both keep that key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RegisterAttachmentErrorDefaultR extends ApiTrackedEvent {
  public static final int KEY = 0x20000091; // 536871057
  
  private ErrorResponse data;

  public RegisterAttachmentErrorDefaultR() {
    super(KEY, false);
  }

  @Override
  public RegisterAttachment getRequest() {
		// Narrows request to RegisterAttachment and returns null for a missing or differently
		// typed request.
		if ((request != null) && (request instanceof RegisterAttachment))
      return (RegisterAttachment) request;
    else return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    if(data != null) buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public RegisterAttachmentErrorDefaultR(DataBuffer buffer) throws Exception {
    super(KEY, buffer, false);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    try {
      // Parse errors are dropped, leaving data null rather than aborting construction.
      data = new ErrorResponse(buffer, "data", false);
    } catch (Exception e) {
      /* ignore */
    }
  }

  // -- Generated getters/setters --

  public void setData(ErrorResponse data) {
    this.data = data;
  }

  public ErrorResponse getData() {
    return this.data;
  }

  // -------------------------------

  @Override
  public String getEventName() {
    return "REGISTER_ATTACHMENT_ERROR_DEFAULT_R";
  }
}
