/*
 * Models a tracked event linked to a SendMessage request that carries a MessageProfileMessage
 * payload. The payload goes out as a map under "data" after the header and comes back from the
 * same key. setData and readData are the only places that assign the private field.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageProfileMessage;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SendMessageOkDefaultR extends ApiTrackedEvent {

  private MessageProfileMessage data;

  public SendMessageOkDefaultR () {
    super(536870934, false);
  }

  @Override
  public SendMessage getRequest () {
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

  public SendMessageOkDefaultR (DataBuffer buffer) throws Exception {
    super(536870934, buffer, false);

    readData(buffer);
  }

  /**
   * A parse failure is swallowed, so getData returns null for an event read without a usable
   * payload.
   */
  private void readData (final DataBuffer buffer) throws Exception {
    try {
        data = new MessageProfileMessage(buffer, "data", false);
    } catch (Exception e) {}

  }

  public void setData (MessageProfileMessage data) {
    this.data = data;
  }

  public MessageProfileMessage getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "SEND_MESSAGE_OK_DEFAULT_R";
  }
}
