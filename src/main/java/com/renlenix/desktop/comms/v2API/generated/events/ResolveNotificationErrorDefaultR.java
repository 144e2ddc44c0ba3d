/*
 * Models a tracked event linked to a ResolveNotificationRequest whose optional payload is an
 * ErrorResponse. Both constructors pass the same event code and false to the parent. write emits
 * the header, then the payload under "data" if set, and returns what flush reports.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ResolveNotificationErrorDefaultR extends ApiTrackedEvent {

  private ErrorResponse data;

  public ResolveNotificationErrorDefaultR () {
    super(536871018, false);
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

    // Without data, only the header is written.
    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public ResolveNotificationErrorDefaultR (DataBuffer buffer) throws Exception {
    super(536871018, buffer, false);

    readData(buffer);
  }

  /**
   * A failure to parse the ErrorResponse is ignored, so getData may return null even for an event
   * read from a buffer.
   */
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
    return "RESOLVE_NOTIFICATION_ERROR_DEFAULT_R";
  }
}
