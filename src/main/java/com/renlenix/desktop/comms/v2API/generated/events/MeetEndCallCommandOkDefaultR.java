/*
 * Represents the empty success reply matched to a MeetEndCallCommand request. It carries no
 * fields, so write() emits only the header before flushing, and the buffer constructor adds no
 * reading of its own after the base class.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MeetEndCallCommandOkDefaultR extends ApiTrackedEvent {
public MeetEndCallCommandOkDefaultR() {
super( 536871166, false );
}
@Override
public MeetEndCallCommand getRequest() {
BaseEvent request = this.request;
// Returns null for a missing request or one of another type, never throwing a ClassCastException.
if (request != null && request instanceof MeetEndCallCommand ) {
return (MeetEndCallCommand) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
writeHeader( buffer );
return buffer.flush();
}
public MeetEndCallCommandOkDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871166, buffer, false );
read( buffer ); 
}
/**
 * No body fields exist for this reply, so nothing is read.
 */
private void read(final DataBuffer buffer) throws Exception  {
}
@Override
public String getEventName() {
return "MEET_END_CALL_COMMAND_OK_DEFAULT_R";
}
}
