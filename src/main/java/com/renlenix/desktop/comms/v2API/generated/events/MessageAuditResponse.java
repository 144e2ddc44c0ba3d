/*
 * Response event named GET_MESSAGE_AUDIT that carries one message string. It writes the string
 * after the shared header and reads it back from the "message" key, giving null when the key is
 * absent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class MessageAuditResponse extends ApiPhpEvent {

  public MessageAuditResponse() {
    super(536870971, false);
  }

  @Override
  public int write(DataBuffer buffer) throws Exception{
    writeHeader(buffer);
    buffer.putString("message", message);
    return buffer.flush();
  }

  public MessageAuditResponse(DataBuffer buffer) throws Exception {
    super(536870971,buffer, false);
    readFields(buffer);
  }

  public MessageAuditResponse(String message) {
    super(536870971, false);
    this.message = message;
  }

  /**
   * Runs after the super constructor has seen the same buffer. A missing message key leaves null,
   * which write then passes straight to putString.
   */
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
    return "GET_MESSAGE_AUDIT";
  }
}
