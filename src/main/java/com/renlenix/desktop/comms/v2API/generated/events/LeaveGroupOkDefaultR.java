package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Success reply for LeaveGroupCommand; it carries no payload.
 */
public class LeaveGroupOkDefaultR extends ApiTrackedEvent {

  public LeaveGroupOkDefaultR () {
    super(536871035, false);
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

    return buffer.flush();
  }

  public LeaveGroupOkDefaultR (DataBuffer buffer) throws Exception {
    super(536871035, buffer, false);
  }

  @Override
  public String getEventName () {
    return "LEAVE_GROUP_OK_DEFAULT_R";
  }
}
