/*
 * Models a tracked event linked to a RequestContactRequest whose optional payload is an
 * ErrorResponse. Writing emits the full header and then the payload map. Reading hands the buffer
 * to the parent first and then parses the payload, so the parent's reading runs before "data" is
 * looked up.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RequestContactErrorDefaultR extends ApiTrackedEvent {

  private ErrorResponse data;

  public RequestContactErrorDefaultR () {
    super(536870955, false);
  }

  @Override
  public RequestContactRequest getRequest () {
    // Returns null rather than throwing when the tracked request is absent or of another type.
    if (request != null && request instanceof RequestContactRequest)
      return (RequestContactRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    // A null payload is skipped, so the written event then holds only the header.
    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public RequestContactErrorDefaultR (DataBuffer buffer) throws Exception {
    super(536870955, buffer, false);

    readData(buffer);
  }

  private void readData (final DataBuffer buffer) throws Exception {
    try {
        data = new ErrorResponse(buffer, "data", false);
    } catch (Exception e) {}

  }

  public void setData (ErrorResponse data) {
    this.data = data;
  }

  public ErrorResponse getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "REQUEST_CONTACT_ERROR_DEFAULT_R";
  }
}
