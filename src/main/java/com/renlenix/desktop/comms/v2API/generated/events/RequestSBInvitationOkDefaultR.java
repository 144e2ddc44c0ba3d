/*
 * Models a payload-free tracked event linked to a RequestSbInvitationRequest, flagged true for the
 * parent. write emits only the session id and flushes, and the buffer constructor reads nothing
 * beyond what the parent reads.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RequestSBInvitationOkDefaultR extends ApiTrackedEvent {
  public RequestSBInvitationOkDefaultR () {
    super(536871136, true);
  }

  @Override
  public RequestSbInvitationRequest getRequest () {
    if (request != null && request instanceof RequestSbInvitationRequest)
      return (RequestSbInvitationRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeSessionId(buffer);
    return buffer.flush();
  }

  public RequestSBInvitationOkDefaultR (DataBuffer buffer) throws Exception {
    super(536871136, buffer, true);

    readData(buffer);
  }

  /**
   * Empty because this event has no payload; all reading happens in the parent constructor.
   */
  private void readData (final DataBuffer buffer) throws Exception {
  }

  @Override
  public String getEventName () {
    return "REQUEST_SB_INVITATION_OK_DEFAULT_R";
  }
}
