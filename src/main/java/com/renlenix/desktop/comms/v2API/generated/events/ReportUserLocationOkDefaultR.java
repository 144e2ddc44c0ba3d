/*
 * Models a payload-free tracked event linked to a ReportUserLocationRequest. Serializing writes
 * just the session id and flushes; deserializing relies on the parent constructor alone, because
 * readData reads nothing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ReportUserLocationOkDefaultR extends ApiTrackedEvent {
  public ReportUserLocationOkDefaultR () {
    super(536871109, true);
  }

  @Override
  public ReportUserLocationRequest getRequest () {
    if (request != null && request instanceof ReportUserLocationRequest)
      return (ReportUserLocationRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    // The returned int is whatever buffer.flush() reports after the session id is written.
    writeSessionId(buffer);
    return buffer.flush();
  }

  public ReportUserLocationOkDefaultR (DataBuffer buffer) throws Exception {
    super(536871109, buffer, true);

    readData(buffer);
  }

  private void readData (final DataBuffer buffer) throws Exception {
  }

  @Override
  public String getEventName () {
    return "REPORT_USER_LOCATION_OK_DEFAULT_R";
  }
}
