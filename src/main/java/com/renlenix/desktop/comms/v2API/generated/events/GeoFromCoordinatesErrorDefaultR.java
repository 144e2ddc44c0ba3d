/*
 * Error reply for a GeoFromCoordinatesRequest, carrying an ErrorResponse. write puts the header
 * and then, when present, the payload map. The DataBuffer constructor lets the base class read
 * first and then rebuilds the payload in readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GeoFromCoordinatesErrorDefaultR extends ApiTrackedEvent {

  public GeoFromCoordinatesErrorDefaultR() {
    super(536871266, false);
  }

  @Override
  public GeoFromCoordinatesRequest getRequest() {
    BaseEvent re = this.request;
    // A request of any other type, or no request, yields null instead of a cast error.
    if (re != null && re instanceof GeoFromCoordinatesRequest) {
      return (GeoFromCoordinatesRequest)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // A null payload means the key "data" is not written.
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public GeoFromCoordinatesErrorDefaultR(DataBuffer in) throws Exception {
    super(536871266, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // Exceptions are caught and ignored, so data may stay null.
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
    return "GEO_FROM_COORDINATES_ERROR_DEFAULT_R";
  }

}
