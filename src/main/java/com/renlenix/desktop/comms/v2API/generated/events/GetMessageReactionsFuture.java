/*
 * Typed future event: getRequest returns request2 as a GetMessageReactionsRequest when it is one,
 * and null when it is unset or any other type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class GetMessageReactionsFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public GetMessageReactionsRequest getRequest() {
        if(request2 != null && request2 instanceof GetMessageReactionsRequest){
            return (GetMessageReactionsRequest)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "GET_MESSAGE_REACTIONS_F";
    }
}
