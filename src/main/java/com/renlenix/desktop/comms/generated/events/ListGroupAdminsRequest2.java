/*
 * Adds only its event name, LIST_GROUP_ADMINS_F, to what EventWithRequest already provides.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.EventWithRequest;

public class ListGroupAdminsRequest2 extends EventWithRequest {
  @Override
  public String getEventName() {
    return "LIST_GROUP_ADMINS_F";
  }
}
