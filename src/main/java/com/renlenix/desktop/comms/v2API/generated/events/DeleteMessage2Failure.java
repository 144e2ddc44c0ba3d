package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/** Failure of a delete message request. */
public class DeleteMessage2Failure extends ApiEvent {

  public DeleteMessage2Failure() {
    super();
  }

  /**
   * Gives back the stored request only when it is a DeleteMessage2Event, otherwise null.
   */
  @Override
  public DeleteMessage2Event getRequest() {
    if (this.request2 != null && this.request2 instanceof DeleteMessage2Event) {
      return (DeleteMessage2Event) this.request2;
    }
    return null;
  }

  @Override public String getEventName() {
    return "DELETE_MESSAGE_2_F";
  }
}
