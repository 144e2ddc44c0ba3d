/*
 * Represents the error reply tied to a MeetRingCommandEvent, optionally carrying an ErrorResponse
 * under "data". write() puts the header, then the data map when present, and flushes. The buffer
 * constructor reads in two steps: the base class first, then read() for the body.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class MeetRingCommandErrorDefaultR extends ApiTrackedEvent {
/**
 * Null unless setData was called or read() parsed a body successfully.
 */
private ErrorResponse data;
public MeetRingCommandErrorDefaultR() {
super( 536871158, false );
}
@Override
public MeetRingCommandEvent getRequest() {
BaseEvent request = this.request;
// An attached request of any other type yields null, so callers cannot tell it apart from no
// request.
if (request != null && request instanceof MeetRingCommandEvent ) {
return (MeetRingCommandEvent) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
writeHeader( buffer );
if (data != null) {
buffer.putMap("data", data.toMap() );
}
return buffer.flush();
}
public MeetRingCommandErrorDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871158, buffer, false );
read( buffer ); 
}
private void read(final DataBuffer buffer) throws Exception  {
// Exceptions from ErrorResponse parsing are swallowed here, leaving data null instead of failing
// the constructor.
try {
this.data = new ErrorResponse(buffer, "data", false);
} catch( Exception e ){}
}
public void setData(final ErrorResponse value){
this.data = value;
}
public ErrorResponse getData(){
return this.data;
}
@Override
public String getEventName() {
return "MEET_RING_COMMAND_ERROR_DEFAULT_R";
}
}
