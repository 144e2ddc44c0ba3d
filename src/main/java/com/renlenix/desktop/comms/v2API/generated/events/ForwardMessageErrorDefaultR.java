/*
 * Reply event holding an ErrorResponse for a ForwardMessageRequest. write emits the header and
 * then the payload map. The DataBuffer constructor reverses this: the base class reads its part,
 * then readData rebuilds the payload from "data".
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ForwardMessageErrorDefaultR extends ApiTrackedEvent {

  public ForwardMessageErrorDefaultR() {
    super(536870964, false);
  }

  @Override
  public ForwardMessageRequest getRequest() {
    BaseEvent re = this.request;
    // The type check means a request of another type yields null rather than a cast failure.
    if (re != null && re instanceof ForwardMessageRequest) {
      return (ForwardMessageRequest)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public ForwardMessageErrorDefaultR(DataBuffer in) throws Exception {
    super(536870964, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // A failed parse leaves data null without throwing.
    try {
      data = new ErrorResponse(in, "data", false);
    } catch (Exception e) {}
  }

  public void setData(ErrorResponse dt) {
    this.data = dt;
  }

  public ErrorResponse getData() {
    return this.data;
  }
  private ErrorResponse data;

  @Override
  public String getEventName() {
    return "FORWARD_MESSAGE_ERROR_DEFAULT_R";
  }

}
