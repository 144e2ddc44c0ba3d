/*
 * Represents the error reply to a RestBanUserFromGroupEvent, carrying an optional ErrorResponse
 * under "data". Both constructors set flagged to true after calling super. Unlike the replies that
 * start with writeHeader or writeSessionId, write() puts only the data map, when present, and then
 * flushes. Reading has the base class parse first, then sets flagged, then calls read() for the
 * body.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class RESTBanUserFromGroupErrorDefaultR extends ApiTrackedEvent {
/**
 * Null if no body was set, sent, or successfully parsed.
 */
private ErrorResponse data;
public RESTBanUserFromGroupErrorDefaultR() {
// Passes false, but flagged is then forced to true regardless of what the base constructor set.
super( 536871188, false );
// override flagged for this event
flagged = true;
}
@Override
public RestBanUserFromGroupEvent getRequest() {
BaseEvent request = this.request;
if (request != null && request instanceof RestBanUserFromGroupEvent ) {
return (RestBanUserFromGroupEvent) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
// No header or session id is written, so a null data leaves the buffer with nothing before the
// flush.
if (data != null) {
buffer.putMap("data", data.toMap() );
}
return buffer.flush();
}
public RESTBanUserFromGroupErrorDefaultR(final DataBuffer buffer) throws Exception  {
// flagged must be assigned after super() returns, because Java requires the super call first.
super( 536871188, buffer, false );
// override flagged for this event
flagged = true;
// Runs after flagged is set, so read() sees the flagged state already applied.
read( buffer ); 
}
private void read(final DataBuffer buffer) throws Exception  {
// An exception while building the ErrorResponse is caught and ignored, leaving data null.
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
return "REST_BAN_USER_FROM_GROUP_ERROR_DEFAULT_R";
}
}
