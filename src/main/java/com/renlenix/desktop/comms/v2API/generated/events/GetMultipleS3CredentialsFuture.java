/*
 * Links a completion event to its GetMultipleS3Credentials request, returning it from a narrowed
 * getRequest, along with a fixed event name.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * This is the Event Implementation for V2 communications.
 *
 */
public class GetMultipleS3CredentialsFuture extends ApiEvent {

    @Override
    public GetMultipleS3Credentials getRequest() {
        // If request2 is null or of any other type, the result is null, not a cast failure.
        if ((request2 != null) && (request2 instanceof GetMultipleS3Credentials)) {
            return (GetMultipleS3Credentials) request2;
        } else {
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "GET_MULTIPLE_S3_CREDENTIALS_F";
    }
}
