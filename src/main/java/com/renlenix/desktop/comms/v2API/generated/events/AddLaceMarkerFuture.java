/*
 * Returns the inherited request2 as an AddLaceMarkerRequest for ADD_LACE_MARKER_F. It gives null
 * when request2 is unset or holds another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class AddLaceMarkerFuture extends ApiEvent{
  @Override
  public AddLaceMarkerRequest getRequest() {
    if (request2 == null || !(request2 instanceof AddLaceMarkerRequest)) return null;
    return (AddLaceMarkerRequest) request2;
  }

  @Override
  public String getEventName() {
    return "ADD_LACE_MARKER_F";
  }
}
