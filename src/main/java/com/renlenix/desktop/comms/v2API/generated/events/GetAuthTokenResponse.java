/*
 * Names the GET_AUTH_TOKEN_F reply and returns the GetAuthToken request it answers, or null when
 * request2 is unset or holds another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetAuthTokenResponse extends ApiEvent {

    @Override
    public GetAuthToken getRequest() {
        if ((this.request2 != null) && (this.request2 instanceof GetAuthToken)) {
            return (GetAuthToken) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "GET_AUTH_TOKEN_F";
    }
}
