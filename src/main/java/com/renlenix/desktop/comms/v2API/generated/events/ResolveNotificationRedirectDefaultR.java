/*
 * Models a tracked event linked to a ResolveNotificationRequest with an optional DatacenterRouting
 * payload. The parent is built with the event code and false, and write puts the header ahead of
 * the "data" map. readData parses the map from the same key after the parent constructor has read
 * from the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ResolveNotificationRedirectDefaultR extends ApiTrackedEvent {

  private DatacenterRouting data;

  public ResolveNotificationRedirectDefaultR () {
    super(536936554, false);
  }

  @Override
  public ResolveNotificationRequest getRequest () {
    if (request != null && request instanceof ResolveNotificationRequest)
      return (ResolveNotificationRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public ResolveNotificationRedirectDefaultR (DataBuffer buffer) throws Exception {
    super(536936554, buffer, false);

    readData(buffer);
  }

  /**
   * Exceptions from DatacenterRouting construction are discarded and data stays null.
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
    return "RESOLVE_NOTIFICATION_REDIRECT_DEFAULT_R";
  }
}
