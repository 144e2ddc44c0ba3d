/*
 * Redirect reply to an UpdateProfilePicRequest, carrying DatacenterRouting data under "data". Like
 * the other profile-picture replies it passes the true flag and writes the session id rather than
 * a header before the optional payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class UpdateProfilePicRedirectDefaultR extends ApiTrackedEvent {

  public UpdateProfilePicRedirectDefaultR() {
    super(536936581, true);
  }

  @Override
  public UpdateProfilePicRequest getRequest() {
    final BaseEvent request = this.request;
    // Returns the attached request only if it is an UpdateProfilePicRequest, else null.
    if (request != null && request instanceof UpdateProfilePicRequest) {
      return (UpdateProfilePicRequest) request;
    }
    return null;
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    writeSessionId(buffer);
    if (data != null)
      buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public UpdateProfilePicRedirectDefaultR(final DataBuffer buffer) throws Exception {
    super(536936581, buffer, true);
    readData(buffer);
  }

  private void readData(final DataBuffer buffer) throws Exception {
    try {
      // Any exception here is swallowed, so construction succeeds with data left null when the
      // routing entry cannot be read.
      data = new DatacenterRouting(buffer, "data", false);
    } catch (final Exception ex) {
    }
  }

  private DatacenterRouting data;

  public void setData(DatacenterRouting data) {
    this.data = data;
  }

  public DatacenterRouting getData() {
    return data;
  }

  @Override
  public String getEventName() {
    return "UPDATE_PROFILE_PIC_REDIRECT_DEFAULT_R";
  }

}
