package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Typed view of the inherited request2 as a ValidateLicenseRequest. getRequest yields null when it
 * is unset or holds another type. getEventName reports VALIDATE_LICENSE_F.
 */
public class ValidateLicenseFuture extends ApiEvent {
    @Override
    public ValidateLicenseRequest getRequest() {
        if ( request2 != null && request2 instanceof ValidateLicenseRequest ) {
            return ((ValidateLicenseRequest)request2);
        } else {
            return null;
        }
    }


    @Override
    public String getEventName() {
        return "VALIDATE_LICENSE_F";
    }
}
