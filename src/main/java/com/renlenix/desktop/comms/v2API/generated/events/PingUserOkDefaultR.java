/*
 * Represents the empty success reply to a PingUser request. write() emits only the header and
 * flushes, and the buffer constructor adds no reading after the base class.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class PingUserOkDefaultR extends ApiTrackedEvent {
public PingUserOkDefaultR() {
super( 536871005, false );
}
@Override
public PingUser getRequest() {
BaseEvent request = this.request;
// Yields null when no request is attached or it is not a PingUser.
if (request != null && request instanceof PingUser ) {
return (PingUser) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
writeHeader( buffer );
return buffer.flush();
}
public PingUserOkDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871005, buffer, false );
read( buffer ); 
}
/**
 * The reply has no body fields, so this reads nothing.
 */
private void read(final DataBuffer buffer) throws Exception  {
}
@Override
public String getEventName() {
return "PING_USER_OK_DEFAULT_R";
}
}
