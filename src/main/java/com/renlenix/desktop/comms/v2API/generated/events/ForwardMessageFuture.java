/*
 * A future event whose getRequest narrows the inherited request2 to ForwardMessageRequest,
 * returning null when request2 is unset or of another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class ForwardMessageFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public ForwardMessageRequest getRequest() {
        if(request2 != null && request2 instanceof ForwardMessageRequest){
            return (ForwardMessageRequest)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "FORWARD_MESSAGE_F";
    }
}
