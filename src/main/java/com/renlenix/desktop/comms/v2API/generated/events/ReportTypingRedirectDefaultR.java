/*
 * Models a tracked event tied to a ReportTypingRequest that carries an optional DatacenterRouting
 * payload. The buffer constructor passes the event code to the parent and then reads the payload.
 * write emits the header and then the payload under the "data" key, so both directions use the
 * same key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ReportTypingRedirectDefaultR extends ApiTrackedEvent {

  private DatacenterRouting data;

  public ReportTypingRedirectDefaultR () {
    super(536936607, false);
  }

  @Override
  public ReportTypingRequest getRequest () {
    // Returns the linked request only when it is a ReportTypingRequest; any other request type, or
    // no request, yields null.
    if (request != null && request instanceof ReportTypingRequest)
      return (ReportTypingRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public ReportTypingRedirectDefaultR (DataBuffer buffer) throws Exception {
    super(536936607, buffer, false);

    readData(buffer);
  }

  /**
   * If the "data" entry is absent or cannot be parsed, the exception is swallowed and data stays
   * null, so the event still constructs.
   */
  private void readData (final DataBuffer buffer) throws Exception {
    try {
        data = new DatacenterRouting(buffer, "data", false);
    } catch (Exception e) {}

  }

  public void setData (DatacenterRouting data) {
    this.data = data;
  }

  public DatacenterRouting getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "REPORT_TYPING_REDIRECT_DEFAULT_R";
  }
}
