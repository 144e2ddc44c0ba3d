/*
 * Represents the redirect reply to a PasswordResetRequest, carrying an optional DatacenterRouting
 * body under "data". write() emits the session id first, then the routing map when present, then
 * flushes. The buffer constructor has the base class read first, after which read() parses the
 * routing body.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.DatacenterRouting;

public class PasswordReset2RedirectDefaultR extends ApiTrackedEvent {
/**
 * Null when no routing was sent, parsing failed, or setData was never called, and callers must
 * handle that case.
 */
private DatacenterRouting data;
public PasswordReset2RedirectDefaultR() {
super( 536936602, true );
}
@Override
public PasswordResetRequest getRequest() {
BaseEvent request = this.request;
if (request != null && request instanceof PasswordResetRequest ) {
return (PasswordResetRequest) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
writeSessionId( buffer );
// A null routing value is left out rather than written as an empty entry.
if (data != null) {
buffer.putMap("data", data.toMap() );
}
return buffer.flush();
}
public PasswordReset2RedirectDefaultR(final DataBuffer buffer) throws Exception  {
super( 536936602, buffer, true );
read( buffer ); 
}
private void read(final DataBuffer buffer) throws Exception  {
// A failure building DatacenterRouting is caught silently, leaving data null.
try {
this.data = new DatacenterRouting(buffer, "data", false);
} catch( Exception e ){}
}
public void setData(final DatacenterRouting value){
this.data = value;
}
public DatacenterRouting getData(){
return this.data;
}
@Override
public String getEventName() {
return "PASSWORD_RESET_2_REDIRECT_DEFAULT_R";
}
}
