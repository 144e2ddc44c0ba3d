/*
 * Success reply to an UpdateProfilePicRequest, carrying a PicProfileMessage2 under the "data" key.
 * write emits the session id, then the payload if one was set, then flushes; the buffer
 * constructor decodes the payload through readData after the superclass constructor.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.PicProfileMessage2;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class UpdateProfilePicOkDefaultR extends ApiTrackedEvent {

  public UpdateProfilePicOkDefaultR() {
    // This code and the true flag must match the buffer constructor.
    super(536871044, true);
  }

  @Override
  public UpdateProfilePicRequest getRequest() {
    final BaseEvent request = this.request;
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

  public UpdateProfilePicOkDefaultR(final DataBuffer buffer) throws Exception {
    super(536871044, buffer, true);
    readData(buffer);
  }

  private void readData(final DataBuffer buffer) throws Exception {
    try {
      // A failed decode is swallowed, so getData may return null even for a received success
      // reply.
      data = new PicProfileMessage2(buffer, "data", false);
    } catch (final Exception ex) {
    }
  }

  private PicProfileMessage2 data;

  public void setData(PicProfileMessage2 data) {
    this.data = data;
  }

  public PicProfileMessage2 getData() {
    return data;
  }

  @Override
  public String getEventName() {
    return "UPDATE_PROFILE_PIC_OK_DEFAULT_R";
  }

}
