/*
 * Redirect reply to an UpdateGroupProfile request, carrying a DatacenterRouting payload under
 * "data". write emits the header, then the payload only when one is set, then returns the flush
 * result; the buffer constructor reads the payload back from the same key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class UpdateGroupProfileRedirectDefaultR extends ApiTrackedEvent {

  public UpdateGroupProfileRedirectDefaultR() {
    // Code and flag must be kept equal to those passed by the buffer constructor.
    super(536936557, false);
  }

  @Override
  public UpdateGroupProfile getRequest() {
    final BaseEvent request = this.request;
    // Null comes back when no request is attached or it is of another type, so callers must check
    // before use.
    if (request != null && request instanceof UpdateGroupProfile) {
      return (UpdateGroupProfile) request;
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

  public UpdateGroupProfileRedirectDefaultR(final DataBuffer buffer) throws Exception {
    super(536936557, buffer, false);
    readData(buffer);
  }

  private void readData(final DataBuffer buffer) throws Exception {
    try {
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
    return "UPDATE_GROUP_PROFILE_REDIRECT_DEFAULT_R";
  }

}
