/*
 * Represents the empty success reply tied to a MeetAnswerCall request. Writing emits only the
 * header and a flush, and the buffer constructor reads nothing beyond what the base class parses.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MeetAnswerCallOkDefaultR extends ApiTrackedEvent {
public MeetAnswerCallOkDefaultR() {
super( 536871160, false );
}
@Override
public MeetAnswerCall getRequest() {
BaseEvent request = this.request;
// Yields null both when no request is attached and when the attached request has another type, so
// callers must null-check.
if (request != null && request instanceof MeetAnswerCall ) {
return (MeetAnswerCall) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
writeHeader( buffer );
return buffer.flush();
}
public MeetAnswerCallOkDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871160, buffer, false );
read( buffer ); 
}
/**
 * Empty because this reply has no body fields after the base class has read its part of the
 * buffer.
 */
private void read(final DataBuffer buffer) throws Exception  {
}
@Override
public String getEventName() {
return "MEET_ANSWER_CALL_OK_DEFAULT_R";
}
}
