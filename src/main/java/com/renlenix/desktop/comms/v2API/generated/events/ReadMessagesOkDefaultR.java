/*
 * Event answering a ReadMessagesRequest, whose optional payload is a MessageBatch under "data".
 * Outgoing instances start from the no-argument constructor and setData. Incoming ones come from
 * the DataBuffer constructor, which parses the batch after the base class has taken the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageBatch;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ReadMessagesOkDefaultR extends ApiTrackedEvent {
  public static final int KEY = 0x20000063; // 536871011
  
  private MessageBatch data;

  public ReadMessagesOkDefaultR() {
    super(KEY, false);
  }

  @Override
  public ReadMessagesRequest getRequest() {
		if ((request != null) && (request instanceof ReadMessagesRequest))
      return (ReadMessagesRequest) request;
    else return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // Skipping a null payload means a message with no batch carries only the header.
    if(data != null) buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public ReadMessagesOkDefaultR(DataBuffer buffer) throws Exception {
    super(KEY, buffer, false);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    try {
      // A failed parse is ignored and data stays null, so callers of getData must handle null.
      data = new MessageBatch(buffer, "data", false);
    } catch (Exception e) {
      /* ignore */
    }
  }

  // -- Generated getters/setters --

  public void setData(MessageBatch data) {
    this.data = data;
  }

  public MessageBatch getData() {
    return this.data;
  }

  // -------------------------------

  @Override
  public String getEventName() {
    return "READ_MESSAGES_OK_DEFAULT_R";
  }
}
