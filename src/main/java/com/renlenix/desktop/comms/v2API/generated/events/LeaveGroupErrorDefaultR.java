package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Error reply for LeaveGroupCommand, with an optional ErrorResponse payload under the key "data"
 * (code 15: the last admin of a group with other members, who picks a new admin first).
 */
public class LeaveGroupErrorDefaultR extends ApiTrackedEvent {

  private ErrorResponse data;

  public LeaveGroupErrorDefaultR () {
    super(536871036, false);
  }

  @Override
  public LeaveGroupCommand getRequest () {
    if (request != null && request instanceof LeaveGroupCommand)
      return (LeaveGroupCommand) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    if (data != null)
      buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public LeaveGroupErrorDefaultR (DataBuffer buffer) throws Exception {
    super(536871036, buffer, false);
    try {
      data = new ErrorResponse(buffer, "data", false);
    } catch (Exception e) {
      // leave data unset if it cannot be read
    }
  }

  public void setData (ErrorResponse data) {
    this.data = data;
  }

  public ErrorResponse getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "LEAVE_GROUP_ERROR_DEFAULT_R";
  }
}
