/*
 * Response event named GET_MESSAGE that carries one message string. It differs from
 * MessageAuditResponse only in its event code and its name.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class MessageResponse extends ApiPhpEvent {

  public MessageResponse() {
    super(536870968, false);
  }

  @Override
  public int write(DataBuffer buffer) throws Exception{
    writeHeader(buffer);
    buffer.putString("message", message);
    return buffer.flush();
  }

  public MessageResponse(DataBuffer buffer) throws Exception {
    super(536870968,buffer, false);
    readFields(buffer);
  }

  public MessageResponse(String message) {
    super(536870968, false);
    this.message = message;
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    message = buffer.getStringOrDefault("message", null);
  }

  public String getMessage() {
    return message;
  }

  private String message;

  public void setMessage(String message) {
    this.message = message;
  }

  @Override public String getEventName() {
    return "GET_MESSAGE";
  }
}
