/*
 * Represents the success reply to a MeetRingCommandEvent, carrying an optional CallToken as its
 * "data" body. write() sends the header and then the token's map when a token is set. Reading runs
 * the base constructor first and then read(), which parses the CallToken.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.CallToken;

public class MeetRingCommandOkDefaultR extends ApiTrackedEvent {
/**
 * Holds the token from the reply, or null when none was sent, parsing failed, or setData was not
 * called.
 */
private CallToken data;
public MeetRingCommandOkDefaultR() {
super( 536871157, false );
}
@Override
public MeetRingCommandEvent getRequest() {
BaseEvent request = this.request;
if (request != null && request instanceof MeetRingCommandEvent ) {
return (MeetRingCommandEvent) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
writeHeader( buffer );
// With no token set, only the header reaches the buffer.
if (data != null) {
buffer.putMap("data", data.toMap() );
}
return buffer.flush();
}
public MeetRingCommandOkDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871157, buffer, false );
read( buffer ); 
}
private void read(final DataBuffer buffer) throws Exception  {
// A parse failure is caught and leaves data null, so getData() must be null-checked.
try {
this.data = new CallToken(buffer, "data", false);
} catch( Exception e ){}
}
public void setData(final CallToken value){
this.data = value;
}
public CallToken getData(){
return this.data;
}
@Override
public String getEventName() {
return "MEET_RING_COMMAND_OK_DEFAULT_R";
}
}
