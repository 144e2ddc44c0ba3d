/*
 * Redirect reply for a FreeChannel request, carrying DatacenterRouting under the key "data".
 * Outgoing events are filled by setData and written by write. Incoming ones are parsed by the
 * DataBuffer constructor, where the base class reads before readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class FreeChannelRedirectDefaultR extends ApiTrackedEvent {

  public FreeChannelRedirectDefaultR() {
    super(536936613, false);
  }

  @Override
  public FreeChannel getRequest() {
    BaseEvent re = this.request;
    // Returns null when no FreeChannel is linked.
    if (re != null && re instanceof FreeChannel) {
      return (FreeChannel)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // Without routing set, only the header goes out.
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public FreeChannelRedirectDefaultR(DataBuffer in) throws Exception {
    super(536936613, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // A parsing exception is dropped and data stays null.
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
    return "FREE_CHANNEL_REDIRECT_DEFAULT_R";
  }

}
