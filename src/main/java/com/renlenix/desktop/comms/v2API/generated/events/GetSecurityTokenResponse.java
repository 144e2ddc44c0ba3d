/*
 * Response event for the get-security-token call; getRequest returns the attached request only if
 * it is a GetSecurityTokenRequest, else null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetSecurityTokenResponse extends ApiEvent {

    @Override
    public GetSecurityTokenRequest getRequest() {
        return (request2 != null && request2 instanceof GetSecurityTokenRequest) ? (GetSecurityTokenRequest) request2 : null;
    }

    @Override
    public String getEventName() {
        return "GET_SECURITY_TOKEN_F";
    }
}
