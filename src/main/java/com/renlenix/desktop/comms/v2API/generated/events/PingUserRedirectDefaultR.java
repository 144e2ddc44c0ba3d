/*
 * Represents the redirect reply to a PingUser request, with an optional DatacenterRouting body
 * under "data". write() writes the header, then the routing map when set, then flushes. The buffer
 * constructor lets the base class read first, and read() then parses the routing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.DatacenterRouting;

public class PingUserRedirectDefaultR extends ApiTrackedEvent {
/**
 * Null when no routing was sent, parsing failed, or nothing was set.
 */
private DatacenterRouting data;
public PingUserRedirectDefaultR() {
super( 536936542, false );
}
@Override
public PingUser getRequest() {
BaseEvent request = this.request;
if (request != null && request instanceof PingUser ) {
return (PingUser) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
writeHeader( buffer );
// Without routing data, only the header is written.
if (data != null) {
buffer.putMap("data", data.toMap() );
}
return buffer.flush();
}
public PingUserRedirectDefaultR(final DataBuffer buffer) throws Exception  {
super( 536936542, buffer, false );
read( buffer ); 
}
private void read(final DataBuffer buffer) throws Exception  {
// A DatacenterRouting parse failure is caught and discarded, leaving data null.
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
return "PING_USER_REDIRECT_DEFAULT_R";
}
}
