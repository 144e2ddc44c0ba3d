/*
 * Error reply for a GetAuthToken request, carrying an ErrorResponse under "data". Both
 * constructors pass true as the last argument to ApiTrackedEvent. write begins with writeSessionId
 * instead of writeHeader before adding the optional payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetAuthTokenErrorDefaultR extends ApiTrackedEvent {

  public GetAuthTokenErrorDefaultR() {
    super(536871308, true);
  }

  @Override
  public GetAuthToken getRequest() {
    BaseEvent re = this.request;
    // Returns null unless the linked request is a GetAuthToken.
    if (re != null && re instanceof GetAuthToken) {
      return (GetAuthToken)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeSessionId(buffer);
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public GetAuthTokenErrorDefaultR(DataBuffer in) throws Exception {
    super(536871308, in, true);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    try {
      // If parsing throws, data stays null and construction still completes.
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
    return "GET_AUTH_TOKEN_ERROR_DEFAULT_R";
  }

}
