/*
 * Success reply to an UpdateUserProfile request, carrying a UserProfileWrapper2 under the "data"
 * key. write emits the header, then that payload only when it is non-null, and returns what flush
 * returns; the buffer constructor restores the payload via readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.UserProfileWrapper2;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class UpdateUserProfileOkDefaultR extends ApiTrackedEvent {

  public UpdateUserProfileOkDefaultR() {
    super(536871026, false);
  }

  @Override
  public UpdateUserProfile getRequest() {
    final BaseEvent request = this.request;
    // Null is returned when the attached request is missing or not an UpdateUserProfile.
    if (request != null && request instanceof UpdateUserProfile) {
      return (UpdateUserProfile) request;
    }
    return null;
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    if (data != null)
      buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public UpdateUserProfileOkDefaultR(final DataBuffer buffer) throws Exception {
    super(536871026, buffer, false);
    readData(buffer);
  }

  private void readData(final DataBuffer buffer) throws Exception {
    try {
      // Exceptions are swallowed, so an unreadable profile leaves data null instead of failing the
      // constructor.
      data = new UserProfileWrapper2(buffer, "data", false);
    } catch (final Exception ex) {
    }
  }

  private UserProfileWrapper2 data;

  public void setData(UserProfileWrapper2 data) {
    this.data = data;
  }

  public UserProfileWrapper2 getData() {
    return data;
  }

  @Override
  public String getEventName() {
    return "UPDATE_USER_PROFILE_OK_DEFAULT_R";
  }

}
