/*
 * Represents the error reply for a PhoneValidationPushRequest, optionally holding an ErrorResponse
 * under "data". write() writes the session id, then the data map if present, then flushes. The
 * buffer constructor runs the base class's reading first and then read() for the body, so data is
 * filled only after the base state exists.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;
import app.messages.ErrorResponse;

public class PhoneValidationPushErrorDefaultR extends ApiTrackedEvent {
/**
 * Null when no error body was set or parsed.
 */
private ErrorResponse data;
public PhoneValidationPushErrorDefaultR() {
super( 536871143, true );
}
@Override
public PhoneValidationPushRequest getRequest() {
BaseEvent request = this.request;
if (request != null && request instanceof PhoneValidationPushRequest ) {
return (PhoneValidationPushRequest) request;
}
return null;
}
@Override
public int write(final DataBuffer buffer) throws Exception{
// Session id rather than header, matching the true flag in both constructors.
writeSessionId( buffer );
if (data != null) {
buffer.putMap("data", data.toMap() );
}
return buffer.flush();
}
public PhoneValidationPushErrorDefaultR(final DataBuffer buffer) throws Exception  {
super( 536871143, buffer, true );
read( buffer ); 
}
private void read(final DataBuffer buffer) throws Exception  {
// Parsing errors are caught and ignored, which leaves data null without failing construction.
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
return "PHONE_VALIDATION_PUSH_ERROR_DEFAULT_R";
}
}
