/*
 * Models a tracked event linked to a RequestContactRequest with a DatacenterRouting payload.
 * Writing emits the header, then the payload when present, and returns flush's result. Reading
 * lets the parent parse its part, then readData fills the payload from the "data" key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RequestContactRedirectDefaultR extends ApiTrackedEvent {

  private DatacenterRouting data;

  public RequestContactRedirectDefaultR () {
    super(536936491, false);
  }

  @Override
  public RequestContactRequest getRequest () {
    if (request != null && request instanceof RequestContactRequest)
      return (RequestContactRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    // The header is written before the payload so the payload map follows it in the buffer.
    writeHeader(buffer);

    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public RequestContactRedirectDefaultR (DataBuffer buffer) throws Exception {
    super(536936491, buffer, false);

    readData(buffer);
  }

  /**
   * Parse failures are swallowed, so an event read without routing data still constructs with data
   * null.
   */
  private void readData (final DataBuffer buffer) throws Exception {
    try {
        data = new DatacenterRouting(buffer, "data", false);
    } catch (Exception e) {}

  }

  public void setData (DatacenterRouting data) {
    this.data = data;
  }

  public DatacenterRouting getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "REQUEST_CONTACT_REDIRECT_DEFAULT_R";
  }
}
