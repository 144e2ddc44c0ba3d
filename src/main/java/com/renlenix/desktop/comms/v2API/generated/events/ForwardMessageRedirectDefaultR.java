/*
 * Reply event carrying DatacenterRouting for a ForwardMessageRequest, with its own code passed to
 * ApiTrackedEvent. Outgoing, the header is written and then the routing map under "data".
 * Incoming, the base constructor reads first and readData fills the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ForwardMessageRedirectDefaultR extends ApiTrackedEvent {

  public ForwardMessageRedirectDefaultR() {
    super(536936500, false);
  }

  @Override
  public ForwardMessageRequest getRequest() {
    BaseEvent re = this.request;
    // Only a ForwardMessageRequest is returned; anything else gives null.
    if (re != null && re instanceof ForwardMessageRequest) {
      return (ForwardMessageRequest)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // Null routing is simply omitted.
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public ForwardMessageRedirectDefaultR(DataBuffer in) throws Exception {
    super(536936500, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // Errors while parsing are swallowed, leaving data null.
    try {
      data = new DatacenterRouting(in, "data", false);
    } catch (Exception e) {}
  }

  public void setData(DatacenterRouting dt) {
    this.data = dt;
  }

  public DatacenterRouting getData() {
    return this.data;
  }
  private DatacenterRouting data;

  @Override
  public String getEventName() {
    return "FORWARD_MESSAGE_REDIRECT_DEFAULT_R";
  }

}
