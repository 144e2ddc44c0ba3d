/*
 * Success reply for a GeoFromCoordinatesRequest whose payload is an Address3. It is sent with
 * setData and then write. It is received through the DataBuffer constructor, where the base class
 * reads before readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.Address3;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GeoFromCoordinatesOkDefaultR extends ApiTrackedEvent {

  public GeoFromCoordinatesOkDefaultR() {
    super(536871265, false);
  }

  @Override
  public GeoFromCoordinatesRequest getRequest() {
    BaseEvent re = this.request;
    // Null unless the linked request is a GeoFromCoordinatesRequest.
    if (re != null && re instanceof GeoFromCoordinatesRequest) {
      return (GeoFromCoordinatesRequest)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // Omitted when no address was set.
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public GeoFromCoordinatesOkDefaultR(DataBuffer in) throws Exception {
    super(536871265, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // A parse failure leaves data null, and no exception reaches the caller.
    try {
      data = new Address3(in, "data", false);
    } catch (Exception e) {}
  }

  public void setData(Address3 dt) {
    this.data = dt;
  }

  public Address3 getData() {
    return this.data;
  }
  private Address3 data;

  @Override
  public String getEventName() {
    return "GEO_FROM_COORDINATES_OK_DEFAULT_R";
  }

}
