package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/** Failure of a request for an invitation. */
public class RequestSbInvitationFailure extends ApiEvent {

  public RequestSbInvitationFailure() {
    super();
  }

  /**
   * Returns the stored request only when it is a RequestSbInvitationRequest, otherwise null.
   */
  @Override
  public RequestSbInvitationRequest getRequest() {
    if (this.request2 != null && this.request2 instanceof RequestSbInvitationRequest) {
      return (RequestSbInvitationRequest) this.request2;
    }
    return null;
  }

  @Override public String getEventName() {
    return "REQUEST_SB_INVITATION_F";
  }
}
