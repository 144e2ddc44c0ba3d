package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/** Failure of a REST request to set tracker locations. */
public class RestSetTrackerLocationsFailure extends ApiEvent {

  public RestSetTrackerLocationsFailure() {
    super();
  }

  /**
   * Gives back the stored request only if it is a RestSetTrackerLocationsRequest, and null for any
   * other object or none.
   */
  @Override
  public RestSetTrackerLocationsRequest getRequest() {
    if (this.request2 != null && this.request2 instanceof RestSetTrackerLocationsRequest) {
      return (RestSetTrackerLocationsRequest) this.request2;
    }
    return null;
  }

  @Override public String getEventName() {
    return "REST_SET_TRACKER_LOCATIONS_F";
  }
}
