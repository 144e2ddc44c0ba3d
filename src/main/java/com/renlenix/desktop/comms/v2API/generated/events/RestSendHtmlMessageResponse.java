/*
 * Response event named REST_SEND_HTML_MESSAGE_F. getRequest returns the inherited request2
 * narrowed to RestSendHtmlMessageRequest, or null if request2 is missing or holds a different
 * request type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

public class RestSendHtmlMessageResponse extends ApiEvent {


    public RestSendHtmlMessageResponse() {
        super();
    }

    @Override
    public RestSendHtmlMessageRequest getRequest(){
        if(request2 != null && request2 instanceof RestSendHtmlMessageRequest) {
            return (RestSendHtmlMessageRequest)request2;
        }
        return null;
    }

    @Override
    public String getEventName(){
        return "REST_SEND_HTML_MESSAGE_F";
    }
}
