/*
 * Event answering a ReportTypingRequest, with an optional ErrorResponse payload under "data".
 * Senders use the no-argument constructor, setData and write. Receivers use the DataBuffer
 * constructor, which passes the buffer to the base class before parsing the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ReportTypingErrorDefaultR extends ApiTrackedEvent {
  public static final int KEY = 0x2000009F; // 536871071
  
  private ErrorResponse data;

  public ReportTypingErrorDefaultR() {
    super(KEY, false);
  }

  @Override
  public ReportTypingRequest getRequest() {
		// Null if the attached request is missing or is not a ReportTypingRequest.
		if ((request != null) && (request instanceof ReportTypingRequest))
      return (ReportTypingRequest) request;
    else return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // Omitting a null payload yields a header-only message.
    if(data != null) buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public ReportTypingErrorDefaultR(DataBuffer buffer) throws Exception {
    super(KEY, buffer, false);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    try {
      // Parse exceptions are swallowed, leaving data null.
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
    return "REPORT_TYPING_ERROR_DEFAULT_R";
  }
}
