/*
 * Names the ACTIVATE_QR_AUTH_TOKEN_F reply and exposes the request it answers, typed as
 * ActivateQrAuthTokenEvent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class ActivateQrAuthTokenResponse extends ApiEvent {

    @Override
    public ActivateQrAuthTokenEvent getRequest() {
        // Yields null when request2 is unset or holds another event type, so callers must check
        // for null.
        if ((this.request2 != null) && (this.request2 instanceof ActivateQrAuthTokenEvent)) {
            return (ActivateQrAuthTokenEvent) this.request2;
        }
    
        return null;
    }

    @Override
    public String getEventName() {
        return "ACTIVATE_QR_AUTH_TOKEN_F";
    }
}
