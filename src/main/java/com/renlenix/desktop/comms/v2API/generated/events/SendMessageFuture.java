/*
 * A typed future event: getRequest gives request2 as a SendMessage, or null when request2 is null
 * or not a SendMessage.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class SendMessageFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public SendMessage getRequest() {
        if(request2 != null && request2 instanceof SendMessage){
            return (SendMessage)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "SEND_MESSAGE_F";
    }
}
