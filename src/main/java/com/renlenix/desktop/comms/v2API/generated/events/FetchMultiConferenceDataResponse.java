/*
 * Response event paired with a fetch-multi-conference-data request; getRequest exposes the
 * attached request only when it has that type, otherwise null.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class FetchMultiConferenceDataResponse extends ApiEvent {

    @Override
    public FetchMultiConferenceDataRequest getRequest() {
        return (request2 != null && request2 instanceof FetchMultiConferenceDataRequest) ? (FetchMultiConferenceDataRequest) request2 : null;
    }

    @Override
    public String getEventName() {
        return "FETCH_MULTI_CONFERENCE_DATA_F";
    }
}
