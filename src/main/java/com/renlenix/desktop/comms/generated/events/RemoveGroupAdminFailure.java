package com.renlenix.desktop.comms.generated.events;

/**
 * Declares no fields of its own; only REMOVE_GROUP_ADMIN_F identifies it.
 */
public class RemoveGroupAdminFailure extends com.renlenix.desktop.comms.base.EventWithRequest {
  public RemoveGroupAdminFailure() {
  }

  @Override
  public java.lang.String getEventName() {
    return "REMOVE_GROUP_ADMIN_F";
  }
}
