package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/** Failure of a REST get message audit request. */
public class RestGetMessageAuditFailure extends ApiEvent {

  public RestGetMessageAuditFailure() {
    super();
  }

  /**
   * Returns the stored request only when it is a RestGetMessageAuditRequest. Any other type, or null,
   * gives null.
   */
  @Override
  public RestGetMessageAuditRequest getRequest() {
    if (this.request2 != null && this.request2 instanceof RestGetMessageAuditRequest) {
      return (RestGetMessageAuditRequest) this.request2;
    }
    return null;
  }

  @Override public String getEventName() {
    return "REST_GET_MESSAGE_AUDIT_F";
  }
}
