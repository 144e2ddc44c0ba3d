/*
 * Error reply for a FreeChannel request, holding an ErrorResponse. It is sent by write, which puts
 * the header and then any payload. It is rebuilt from a DataBuffer by the base constructor
 * followed by readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class FreeChannelErrorDefaultR extends ApiTrackedEvent {

  public FreeChannelErrorDefaultR() {
    super(536871077, false);
  }

  @Override
  public FreeChannel getRequest() {
    BaseEvent re = this.request;
    // Null unless the linked request is a FreeChannel.
    if (re != null && re instanceof FreeChannel) {
      return (FreeChannel)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    // The header goes in before the optional payload map.
    writeHeader(buffer);
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public FreeChannelErrorDefaultR(DataBuffer in) throws Exception {
    super(536871077, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    try {
      // If this throws, the exception is discarded and data stays null.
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
    return "FREE_CHANNEL_ERROR_DEFAULT_R";
  }

}
