/*
 * Success reply for a GeoFromAddressCommand whose payload is a ResultList stored under "data". It
 * is either filled through setData and sent by write, or parsed from a DataBuffer after the base
 * constructor has read its part.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ResultList;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GeoFromAddressOkDefaultR extends ApiTrackedEvent {

  public GeoFromAddressOkDefaultR() {
    super(536871262, false);
  }

  @Override
  public GeoFromAddressCommand getRequest() {
    BaseEvent re = this.request;
    // Returns the command only when it has this type, and null otherwise.
    if (re != null && re instanceof GeoFromAddressCommand) {
      return (GeoFromAddressCommand)re;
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

  public GeoFromAddressOkDefaultR(DataBuffer in) throws Exception {
    super(536871262, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // If building the ResultList throws, the error is dropped and getData returns null.
    try {
      data = new ResultList(in, "data", false);
    } catch (Exception e) {}
  }

  public void setData(ResultList dt) {
    this.data = dt;
  }

  public ResultList getData() {
    return this.data;
  }
  private ResultList data;

  @Override
  public String getEventName() {
    return "GEO_FROM_ADDRESS_OK_DEFAULT_R";
  }

}
