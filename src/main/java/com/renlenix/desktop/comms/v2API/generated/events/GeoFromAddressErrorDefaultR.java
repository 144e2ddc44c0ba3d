/*
 * Error reply for a GeoFromAddressCommand carrying an ErrorResponse. Both constructors give
 * ApiTrackedEvent the same code. write emits the header and then the optional payload map, and the
 * DataBuffer constructor reads the header through the base class and the payload through readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GeoFromAddressErrorDefaultR extends ApiTrackedEvent {

  public GeoFromAddressErrorDefaultR() {
    super(536871263, false);
  }

  @Override
  public GeoFromAddressCommand getRequest() {
    BaseEvent re = this.request;
    // Null when the linked request is missing or is not a GeoFromAddressCommand.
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

  public GeoFromAddressErrorDefaultR(DataBuffer in) throws Exception {
    super(536871263, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // Failure here is silent and leaves data null.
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
    return "GEO_FROM_ADDRESS_ERROR_DEFAULT_R";
  }

}
