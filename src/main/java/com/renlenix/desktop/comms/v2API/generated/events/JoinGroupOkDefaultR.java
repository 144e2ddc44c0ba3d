package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.UserGroupMessage;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

/**
 * Success reply for JoinGroupRequest. Its payload, the joined group, is a UserGroupMessage under "data".
 */
public class JoinGroupOkDefaultR extends ApiTrackedEvent {

  private UserGroupMessage data;

  public JoinGroupOkDefaultR () {
    super(536870981, false);
  }

  @Override
  public JoinGroupRequest getRequest () {
    if (request != null && request instanceof JoinGroupRequest)
      return (JoinGroupRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public JoinGroupOkDefaultR (DataBuffer buffer) throws Exception {
    super(536870981, buffer, false);

    readData(buffer);
  }

  private void readData (final DataBuffer buffer) throws Exception {
    try {
        data = new UserGroupMessage(buffer, "data", false);
    } catch (Exception e) {}
  }

  public void setData (UserGroupMessage data) {
    this.data = data;
  }

  public UserGroupMessage getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "JOIN_GROUP_OK_DEFAULT_R";
  }
}
