/*
 * Returns the inherited request2 as a SuspendChannelRequest for SUSPEND_CHANNEL_F. It gives null
 * when request2 is unset or holds another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class SuspendChannelFuture extends ApiEvent{
  @Override
  public SuspendChannelRequest getRequest() {
    if (request2 == null || !(request2 instanceof SuspendChannelRequest)) return null;
    return (SuspendChannelRequest) request2;
  }

  @Override
  public String getEventName() {
    return "SUSPEND_CHANNEL_F";
  }
}
