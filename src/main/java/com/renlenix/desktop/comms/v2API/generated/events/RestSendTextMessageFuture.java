package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Typed view of the inherited request2 as a RestSendTextMessageRequest. getRequest yields null
 * when it is unset or holds another type. getEventName reports REST_SEND_TEXT_MESSAGE_F.
 */
public class RestSendTextMessageFuture extends ApiEvent {
    @Override
    public RestSendTextMessageRequest getRequest() {
        if ( request2 != null && request2 instanceof RestSendTextMessageRequest ) {
            return ((RestSendTextMessageRequest)request2);
        } else {
            return null;
        }
    }


    @Override
    public String getEventName() {
        return "REST_SEND_TEXT_MESSAGE_F";
    }
}
