/*
 * Models a tracked event linked to a SearchRequest with an optional DatacenterRouting payload.
 * Both constructors register the same event code with false, and write emits the header then the
 * payload. The payload is read back from the "data" key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SearchRedirectDefaultR extends ApiTrackedEvent {

  private DatacenterRouting data;

  public SearchRedirectDefaultR () {
    super(536936575, false);
  }

  @Override
  public SearchRequest getRequest () {
    if (request != null && request instanceof SearchRequest)
      return (SearchRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    // A null payload is simply omitted, leaving only the header in the buffer.
    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public SearchRedirectDefaultR (DataBuffer buffer) throws Exception {
    super(536936575, buffer, false);

    readData(buffer);
  }

  /**
   * Errors while reading routing data are ignored, so data may be null afterwards.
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
    return "SEARCH_REDIRECT_DEFAULT_R";
  }
}
