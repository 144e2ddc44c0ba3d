package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/** Failure of a delete message request. */
public class DeleteMessage2Failure extends ApiEvent {

  public DeleteMessage2Failure() {
    super();
  }

  /**
   * Gives back the stored request only when it is a DeleteMessageRequest, otherwise null.
   */
  @Override
  public DeleteMessageRequest getRequest() {
    if (this.request2 != null && this.request2 instanceof DeleteMessageRequest) {
      return (DeleteMessageRequest) this.request2;
    }
    return null;
  }

  @Override public String getEventName() {
    return "DELETE_MESSAGE_2_F";
  }
}
