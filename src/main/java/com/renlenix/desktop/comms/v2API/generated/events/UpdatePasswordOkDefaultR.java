/*
 * Success reply to an UpdatePasswordCommand with no payload of its own: write emits only the
 * header before flushing, and readData takes nothing further from the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class UpdatePasswordOkDefaultR extends ApiTrackedEvent {

  public UpdatePasswordOkDefaultR() {
    super(536871023, false);
  }

  @Override
  public UpdatePasswordCommand getRequest() {
    final BaseEvent request = this.request;
    // Only an attached UpdatePasswordCommand is returned; anything else gives null.
    if (request != null && request instanceof UpdatePasswordCommand) {
      return (UpdatePasswordCommand) request;
    }
    return null;
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    return buffer.flush();
  }

  public UpdatePasswordOkDefaultR(final DataBuffer buffer) throws Exception {
    super(536871023, buffer, false);
    readData(buffer);
  }

  /**
   * Empty: this reply declares no body fields to decode.
   */
  private void readData(final DataBuffer buffer) throws Exception {
  }

  @Override
  public String getEventName() {
    return "UPDATE_PASSWORD_OK_DEFAULT_R";
  }

}
