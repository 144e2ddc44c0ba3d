/*
 * Represents the error reply for a PasswordResetRequest, with an optional ErrorResponse body.
 * Unlike the header-writing replies, write() starts with the session id, matching the true flag
 * passed to the base constructor. It then adds the "data" map when set. Reading has the base class
 * parse first and then read() fill data.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class PasswordReset2ErrorDefaultR extends ApiTrackedEvent {
private ErrorResponse data;
public PasswordReset2ErrorDefaultR() {
// The true argument is paired here with writeSessionId in write(), and the same value is passed by
// the buffer constructor below.
super( 536871066, true );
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
// The body is optional, and a null data writes only the session id.
if (data != null) {
buffer.putMap("data", data.toMap() );
}
return buffer.flush();
}
public PasswordReset2ErrorDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871066, buffer, true );
read( buffer ); 
}
private void read(final DataBuffer buffer) throws Exception  {
// If ErrorResponse construction throws, the exception is dropped and data remains null.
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
return "PASSWORD_RESET_2_ERROR_DEFAULT_R";
}
}
