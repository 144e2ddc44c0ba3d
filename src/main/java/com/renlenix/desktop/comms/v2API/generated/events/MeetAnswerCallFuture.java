/*
 * A future event pairing with MeetAnswerCall: getRequest returns request2 cast to it, or null when
 * request2 is null or another type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

public class MeetAnswerCallFuture extends com.renlenix.desktop.comms.v2API.ApiEvent{

    @Override
    public MeetAnswerCall getRequest() {
        if(request2 != null && request2 instanceof MeetAnswerCall){
            return (MeetAnswerCall)request2;
        }else{
            return null;
        }
    }

    @Override
    public String getEventName() {
        return "MEET_ANSWER_CALL_F";
    }
}
