/*
 * Represents the error reply for a MeetHangUpCallRequest, optionally holding an ErrorResponse
 * stored under "data". write() sends the header, then the data map only if one is set, then
 * flushes. The buffer constructor has the base class read first and then parses the body into
 * data.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class MeetHangUpCallErrorDefaultR extends ApiTrackedEvent {
/**
 * Stays null if the body was absent or failed to parse, or if setData was never called.
 */
private ErrorResponse data;
public MeetHangUpCallErrorDefaultR() {
super( 536871164, false );
}
@Override
public MeetHangUpCallRequest getRequest() {
BaseEvent request = this.request;
if (request != null && request instanceof MeetHangUpCallRequest ) {
return (MeetHangUpCallRequest) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
writeHeader( buffer );
// Skipping a null body keeps the "data" key out of the buffer entirely rather than writing an
// empty map.
if (data != null) {
buffer.putMap("data", data.toMap() );
}
return buffer.flush();
}
public MeetHangUpCallErrorDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871164, buffer, false );
read( buffer ); 
}
private void read(final DataBuffer buffer) throws Exception  {
// The caught exception is discarded, so a malformed body shows up only as getData() returning
// null.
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
return "MEET_HANG_UP_CALL_ERROR_DEFAULT_R";
}
}
