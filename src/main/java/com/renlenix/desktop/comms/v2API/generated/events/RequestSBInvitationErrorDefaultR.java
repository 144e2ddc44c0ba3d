/*
 * Models a tracked event linked to a RequestSbInvitationRequest whose optional payload is an
 * ErrorResponse. It passes true to the parent and writes only the session id ahead of the payload,
 * instead of the full header used by the classes here built with false.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RequestSBInvitationErrorDefaultR extends ApiTrackedEvent {

  private ErrorResponse data;

  public RequestSBInvitationErrorDefaultR () {
    super(536871137, true);
  }

  @Override
  public RequestSbInvitationRequest getRequest () {
    // The type check covers an event tied to a different request type; the caller then receives
    // null.
    if (request != null && request instanceof RequestSbInvitationRequest)
      return (RequestSbInvitationRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeSessionId(buffer);
    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public RequestSBInvitationErrorDefaultR (DataBuffer buffer) throws Exception {
    super(536871137, buffer, true);

    readData(buffer);
  }

  /**
   * An absent or malformed "data" entry leaves data null.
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
    return "REQUEST_SB_INVITATION_ERROR_DEFAULT_R";
  }
}
