/*
 * Represents the error reply to a PingUser request, carrying an optional ErrorResponse under
 * "data". write() emits the header, then the data map when set, then flushes. Reading runs the
 * base constructor first and then read(), which fills data.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class PingUserErrorDefaultR extends ApiTrackedEvent {
/**
 * Null until setData is called or a body is parsed successfully.
 */
private ErrorResponse data;
public PingUserErrorDefaultR() {
super( 536871006, false );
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
// Omitting a null body means the buffer holds only the header.
if (data != null) {
buffer.putMap("data", data.toMap() );
}
return buffer.flush();
}
public PingUserErrorDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871006, buffer, false );
read( buffer ); 
}
private void read(final DataBuffer buffer) throws Exception  {
// A failed ErrorResponse parse is swallowed, and getData() then returns null.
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
return "PING_USER_ERROR_DEFAULT_R";
}
}
