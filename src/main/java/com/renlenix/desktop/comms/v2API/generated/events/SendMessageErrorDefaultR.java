/*
 * Models a tracked event linked to a SendMessage request whose optional payload is an
 * ErrorResponse. write emits the header, then the payload map if set, and returns flush's result.
 * The buffer constructor reads the parent part and then the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SendMessageErrorDefaultR extends ApiTrackedEvent {

  private ErrorResponse data;

  public SendMessageErrorDefaultR () {
    super(536871191, false);
  }

  @Override
  public SendMessage getRequest () {
    // Null is returned unless the tracked request is a SendMessage.
    if (request != null && request instanceof SendMessage)
      return (SendMessage) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public SendMessageErrorDefaultR (DataBuffer buffer) throws Exception {
    super(536871191, buffer, false);

    readData(buffer);
  }

  /**
   * An unreadable or missing "data" entry leaves data null.
   */
  private void readData (final DataBuffer buffer) throws Exception {
    try {
        data = new ErrorResponse(buffer, "data", false);
    } catch (Exception e) {}

  }

  public void setData (ErrorResponse data) {
    this.data = data;
  }

  public ErrorResponse getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "SEND_MESSAGE_ERROR_DEFAULT_R";
  }
}
