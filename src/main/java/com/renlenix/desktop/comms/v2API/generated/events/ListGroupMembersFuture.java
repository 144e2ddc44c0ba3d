/*
 * Returns the inherited request2 as a ListGroupMembersEvent for LIST_GROUP_MEMBERS_F. It gives
 * null when request2 is unset or holds another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class ListGroupMembersFuture extends ApiEvent{
  @Override
  public ListGroupMembersEvent getRequest() {
    if (request2 == null || !(request2 instanceof ListGroupMembersEvent)) return null;
    return (ListGroupMembersEvent) request2;
  }

  @Override
  public String getEventName() {
    return "LIST_GROUP_MEMBERS_F";
  }
}
