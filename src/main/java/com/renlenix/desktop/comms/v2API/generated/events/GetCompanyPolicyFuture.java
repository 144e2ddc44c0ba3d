/*
 * Returns the inherited request2 as a GetCompanyPolicyEvent for GET_COMPANY_POLICY_F. It gives
 * null when request2 is unset or holds another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetCompanyPolicyFuture extends ApiEvent{
  @Override
  public GetCompanyPolicyEvent getRequest() {
    if (request2 == null || !(request2 instanceof GetCompanyPolicyEvent)) return null;
    return (GetCompanyPolicyEvent) request2;
  }

  @Override
  public String getEventName() {
    return "GET_COMPANY_POLICY_F";
  }
}
