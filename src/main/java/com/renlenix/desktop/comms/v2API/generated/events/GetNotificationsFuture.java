/*
 * Returns the inherited request2 as a GetNotificationsEvent for GET_NOTIFICATIONS_F. It gives null
 * when request2 is unset or holds another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetNotificationsFuture extends ApiEvent{
  @Override
  public GetNotificationsEvent getRequest() {
    if (request2 == null || !(request2 instanceof GetNotificationsEvent)) return null;
    return (GetNotificationsEvent) request2;
  }

  @Override
  public String getEventName() {
    return "GET_NOTIFICATIONS_F";
  }
}
