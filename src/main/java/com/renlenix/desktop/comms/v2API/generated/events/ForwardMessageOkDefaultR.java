/*
 * Reply event holding a MessageProfileWrapper for a ForwardMessageRequest. It is sent after
 * setData and write, or parsed back from a DataBuffer. The same code goes to ApiTrackedEvent in
 * both constructors.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MessageProfileWrapper;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ForwardMessageOkDefaultR extends ApiTrackedEvent {

  public ForwardMessageOkDefaultR() {
    super(536870963, false);
  }

  @Override
  public ForwardMessageRequest getRequest() {
    BaseEvent re = this.request;
    // Returns null unless the linked request is a ForwardMessageRequest.
    if (re != null && re instanceof ForwardMessageRequest) {
      return (ForwardMessageRequest)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // Skipped when data was never set, so the written event then holds only its header.
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public ForwardMessageOkDefaultR(DataBuffer in) throws Exception {
    super(536870963, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // On any parsing exception data remains null, so callers of getData must expect null.
    try {
      data = new MessageProfileWrapper(in, "data", false);
    } catch (Exception e) {}
  }

  public void setData(MessageProfileWrapper dt) {
    this.data = dt;
  }

  public MessageProfileWrapper getData() {
    return this.data;
  }
  private MessageProfileWrapper data;

  @Override
  public String getEventName() {
    return "FORWARD_MESSAGE_OK_DEFAULT_R";
  }

}
