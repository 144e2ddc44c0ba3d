/*
 * Models a tracked event linked to a SearchRequest whose optional payload is an ErrorResponse.
 * write emits the header followed by the payload map when set. The buffer constructor lets the
 * parent read first and then parses "data".
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SearchErrorDefaultR extends ApiTrackedEvent {

  private ErrorResponse data;

  public SearchErrorDefaultR () {
    super(536871039, false);
  }

  @Override
  public SearchRequest getRequest () {
    // Returns the tracked request cast to SearchRequest, or null when it is missing or of another
    // type.
    if (request != null && request instanceof SearchRequest)
      return (SearchRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public SearchErrorDefaultR (DataBuffer buffer) throws Exception {
    super(536871039, buffer, false);

    readData(buffer);
  }

  /**
   * Parse failures leave data null.
   */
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
    return "SEARCH_ERROR_DEFAULT_R";
  }
}
