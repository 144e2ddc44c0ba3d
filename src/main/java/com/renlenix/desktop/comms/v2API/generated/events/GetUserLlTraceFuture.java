/*
 * Returns the inherited request2 as a GetUserLlTraceEvent for GET_USER_LL_TRACE_F. It gives null
 * when request2 is unset or holds another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetUserLlTraceFuture extends ApiEvent{
  @Override
  public GetUserLlTraceEvent getRequest() {
    if (request2 == null || !(request2 instanceof GetUserLlTraceEvent)) return null;
    return (GetUserLlTraceEvent) request2;
  }

  @Override
  public String getEventName() {
    return "GET_USER_LL_TRACE_F";
  }
}
