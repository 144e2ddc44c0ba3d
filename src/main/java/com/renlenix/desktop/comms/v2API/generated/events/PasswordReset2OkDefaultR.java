/*
 * Represents the empty success reply to a PasswordResetRequest. write() emits only the session id
 * and flushes, and the buffer constructor passes the same true flag and reads no body.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class PasswordReset2OkDefaultR extends ApiTrackedEvent {
public PasswordReset2OkDefaultR() {
// The true flag here goes with writeSessionId in write(), where the replies built with false call
// writeHeader.
super( 536871065, true );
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
return buffer.flush();
}
public PasswordReset2OkDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871065, buffer, true );
read( buffer ); 
}
/**
 * There are no body fields, so parsing ends with the base class.
 */
private void read(final DataBuffer buffer) throws Exception  {
}
@Override
public String getEventName() {
return "PASSWORD_RESET_2_OK_DEFAULT_R";
}
}
