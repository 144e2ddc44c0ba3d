package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class GetLinkPreviewFuture extends ApiEvent {
    @Override
    public GetLinkPreviewRequest getRequest() {
        // The event name is GET_LINK_PREVIEW with an "_F" suffix. Returns null unless request2 is
        // a GetLinkPreviewRequest.
        if ( request2 != null && request2 instanceof GetLinkPreviewRequest ) {
            return ((GetLinkPreviewRequest)request2);
        } else {
            return null;
        }
    }


    @Override
    public String getEventName() {
        return "GET_LINK_PREVIEW_F";
    }
}
