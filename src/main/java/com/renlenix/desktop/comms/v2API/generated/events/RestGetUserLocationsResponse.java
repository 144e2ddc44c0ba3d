package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Response event for the REST user-locations request; getRequest returns the attached
 * RestGetUserLocationsRequest, or null when none is attached or it has another type.
 */
public class RestGetUserLocationsResponse extends ApiEvent {

    @Override
    public RestGetUserLocationsRequest getRequest() {
        return (request2 != null && request2 instanceof RestGetUserLocationsRequest) ? (RestGetUserLocationsRequest) request2 : null;
    }

    @Override
    public String getEventName() {
        return "REST_GET_USER_LOCATIONS_F";
    }
}
