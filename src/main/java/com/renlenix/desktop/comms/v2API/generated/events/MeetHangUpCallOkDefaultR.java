/*
 * Represents the empty success reply for a MeetHangUpCallRequest. Only the header is written and
 * flushed, and construction from a buffer relies entirely on the base class's reading.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class MeetHangUpCallOkDefaultR extends ApiTrackedEvent {
public MeetHangUpCallOkDefaultR() {
super( 536871163, false );
}
@Override
public MeetHangUpCallRequest getRequest() {
BaseEvent request = this.request;
// Any request that is not a MeetHangUpCallRequest, including null, yields null here.
if (request != null && request instanceof MeetHangUpCallRequest ) {
return (MeetHangUpCallRequest) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
writeHeader( buffer );
return buffer.flush();
}
public MeetHangUpCallOkDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871163, buffer, false );
read( buffer ); 
}
/**
 * This reply defines no body, so there is nothing to read.
 */
private void read(final DataBuffer buffer) throws Exception  {
}
@Override
public String getEventName() {
return "MEET_HANG_UP_CALL_OK_DEFAULT_R";
}
}
