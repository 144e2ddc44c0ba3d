/*
 * Models a tracked event linked to a ReportUserLocationRequest with an optional DatacenterRouting
 * payload. The parent is built with the event code and true. write puts the session id before the
 * "data" map, and readData fills data from that same key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ReportUserLocationRedirectDefaultR extends ApiTrackedEvent {

  private DatacenterRouting data;

  public ReportUserLocationRedirectDefaultR () {
    super(536936646, true);
  }

  @Override
  public ReportUserLocationRequest getRequest () {
    if (request != null && request instanceof ReportUserLocationRequest)
      return (ReportUserLocationRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeSessionId(buffer);

    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public ReportUserLocationRedirectDefaultR (DataBuffer buffer) throws Exception {
    super(536936646, buffer, true);

    readData(buffer);
  }

  /**
   * A missing or unparseable "data" entry leaves data null instead of failing construction, so
   * callers of getData must handle null.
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
    return "REPORT_USER_LOCATION_REDIRECT_DEFAULT_R";
  }
}
