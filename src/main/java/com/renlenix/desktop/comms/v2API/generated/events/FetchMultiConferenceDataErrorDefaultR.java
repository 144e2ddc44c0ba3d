/*
 * Carries an ErrorResponse payload in reply to a FetchMultiConferenceDataRequest. It is either
 * built empty and filled by setData before write, or parsed from a DataBuffer. Both constructors
 * pass the same code to ApiTrackedEvent, so sent and parsed events match.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class FetchMultiConferenceDataErrorDefaultR extends ApiTrackedEvent {

  public FetchMultiConferenceDataErrorDefaultR() {
    super(536871170, false);
  }

  @Override
  public FetchMultiConferenceDataRequest getRequest() {
    BaseEvent re = this.request;
    // Returns the linked request only when it has this type; otherwise, including when no request
    // is linked, returns null.
    if (re != null && re instanceof FetchMultiConferenceDataRequest) {
      return (FetchMultiConferenceDataRequest)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // A null payload is left out, so only the header is written.
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public FetchMultiConferenceDataErrorDefaultR(DataBuffer in) throws Exception {
    super(536871170, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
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
    return "FETCH_MULTI_CONFERENCE_DATA_ERROR_DEFAULT_R";
  }

}
