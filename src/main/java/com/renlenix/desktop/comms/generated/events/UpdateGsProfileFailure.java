/*
 * Supplies the UPDATE_GS_PROFILE_F event name to EventWithRequest and adds no fields of its own.
 */
package com.renlenix.desktop.comms.generated.events;

public class UpdateGsProfileFailure extends com.renlenix.desktop.comms.base.EventWithRequest {
  public UpdateGsProfileFailure() {
  }

  @Override
  public java.lang.String getEventName() {
    return "UPDATE_GS_PROFILE_F";
  }
}
