/*
 * Represents the empty success reply for a PhoneValidationPushRequest. write() emits the session
 * id and flushes, and the buffer constructor reads nothing beyond the base class.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class PhoneValidationPushOkDefaultR extends ApiTrackedEvent {
public PhoneValidationPushOkDefaultR() {
super( 536871142, true );
}
@Override
public PhoneValidationPushRequest getRequest() {
BaseEvent request = this.request;
// Returns null when the stored request is absent or is not a PhoneValidationPushRequest.
if (request != null && request instanceof PhoneValidationPushRequest ) {
return (PhoneValidationPushRequest) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
// No body follows the session id, since this reply defines no fields.
writeSessionId( buffer );
return buffer.flush();
}
public PhoneValidationPushOkDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871142, buffer, true );
read( buffer ); 
}
/**
 * Nothing to parse because the reply has no body.
 */
private void read(final DataBuffer buffer) throws Exception  {
}
@Override
public String getEventName() {
return "PHONE_VALIDATION_PUSH_OK_DEFAULT_R";
}
}
