/*
 * Models a tracked event linked to a ReportUserLocationRequest whose optional payload is an
 * ErrorResponse. It passes true as the parent's flag and writes only the session id before the
 * payload, unlike the classes here built with false, which write the full header. The buffer
 * constructor reads the payload back from the same "data" key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ReportUserLocationErrorDefaultR extends ApiTrackedEvent {

  private ErrorResponse data;

  public ReportUserLocationErrorDefaultR () {
    super(536871110, true);
  }

  @Override
  public ReportUserLocationRequest getRequest () {
    if (request != null && request instanceof ReportUserLocationRequest)
      return (ReportUserLocationRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    // The session id goes first so the payload map follows it in the buffer; a null data writes no
    // "data" entry at all.
    writeSessionId(buffer);
    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public ReportUserLocationErrorDefaultR (DataBuffer buffer) throws Exception {
    super(536871110, buffer, true);

    readData(buffer);
  }

  private void readData (final DataBuffer buffer) throws Exception {
    try {
        data = new ErrorResponse(buffer, "data", false);
    } catch (Exception e) {}

  }

  public void setData (ErrorResponse data) {
    this.data = data;
  }

  public ErrorResponse getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "REPORT_USER_LOCATION_ERROR_DEFAULT_R";
  }
}
