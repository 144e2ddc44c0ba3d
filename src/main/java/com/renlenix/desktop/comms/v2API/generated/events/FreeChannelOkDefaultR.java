/*
 * Success reply for a FreeChannel request that has no payload. write puts only the header, and
 * parsing reads nothing beyond what the ApiTrackedEvent constructor consumes.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class FreeChannelOkDefaultR extends ApiTrackedEvent {

  public FreeChannelOkDefaultR() {
    super(536871076, false);
  }

  @Override
  public FreeChannel getRequest() {
    BaseEvent re = this.request;
    // A linked request of any other type gives null.
    if (re != null && re instanceof FreeChannel) {
      return (FreeChannel)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    return buffer.flush();
  }

  public FreeChannelOkDefaultR(DataBuffer in) throws Exception {
    super(536871076, in, false);
    readData(in);
  }

  /**
   * Left empty because this reply has no data field; it still runs after the base constructor.
   */
  private void readData(final DataBuffer in) throws Exception {
  }


  @Override
  public String getEventName() {
    return "FREE_CHANNEL_OK_DEFAULT_R";
  }

}
