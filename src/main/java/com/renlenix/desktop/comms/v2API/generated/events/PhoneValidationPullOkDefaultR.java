/*
 * Represents the empty success reply for a PhoneValidationPullCommand. It has no fields: write()
 * sends only the session id and flushes, and reading from a buffer is left to the base
 * constructor.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class PhoneValidationPullOkDefaultR extends ApiTrackedEvent {
public PhoneValidationPullOkDefaultR() {
super( 536871139, true );
}
@Override
public PhoneValidationPullCommand getRequest() {
BaseEvent request = this.request;
// A null request or one of another type yields null rather than a cast failure.
if (request != null && request instanceof PhoneValidationPullCommand ) {
return (PhoneValidationPullCommand) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
// Nothing follows the session id because this reply has no body.
writeSessionId( buffer );
return buffer.flush();
}
public PhoneValidationPullOkDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871139, buffer, true );
read( buffer ); 
}
/**
 * Empty, since there is no body to parse after the base class.
 */
private void read(final DataBuffer buffer) throws Exception  {
}
@Override
public String getEventName() {
return "PHONE_VALIDATION_PULL_OK_DEFAULT_R";
}
}
