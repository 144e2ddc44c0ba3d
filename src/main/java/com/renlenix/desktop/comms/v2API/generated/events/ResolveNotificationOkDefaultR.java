/*
 * Models a payload-free tracked event linked to a ResolveNotificationRequest. write sends only the
 * header and flushes, while the buffer constructor defers all reading to the parent since readData
 * is empty.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ResolveNotificationOkDefaultR extends ApiTrackedEvent {
  public ResolveNotificationOkDefaultR () {
    super(536871017, false);
  }

  @Override
  public ResolveNotificationRequest getRequest () {
    // Null is returned when no request is tracked or the tracked one is of another type.
    if (request != null && request instanceof ResolveNotificationRequest)
      return (ResolveNotificationRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    return buffer.flush();
  }

  public ResolveNotificationOkDefaultR (DataBuffer buffer) throws Exception {
    super(536871017, buffer, false);

    readData(buffer);
  }

  private void readData (final DataBuffer buffer) throws Exception {
  }

  @Override
  public String getEventName () {
    return "RESOLVE_NOTIFICATION_OK_DEFAULT_R";
  }
}
