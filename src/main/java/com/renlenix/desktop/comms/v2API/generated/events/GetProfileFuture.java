package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetProfileFuture extends ApiEvent {
    @Override
    public GetProfileRequest getRequest() {
        // Returns null unless request2 is a GetProfileRequest. The event name is the request's
        // name plus "_F".
        if ( request2 != null && request2 instanceof GetProfileRequest ) {
            return ((GetProfileRequest)request2);
        } else {
            return null;
        }
    }


    @Override
    public String getEventName() {
        return "GET_PROFILE_F";
    }
}
