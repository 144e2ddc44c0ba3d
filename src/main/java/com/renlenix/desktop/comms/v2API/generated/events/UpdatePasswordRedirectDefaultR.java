/*
 * Redirect reply to an UpdatePasswordCommand, carrying DatacenterRouting data under the "data"
 * key. Built instances get their payload through setData before write; decoded ones get it from
 * readData, which runs after the superclass constructor has the buffer.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class UpdatePasswordRedirectDefaultR extends ApiTrackedEvent {

  public UpdatePasswordRedirectDefaultR() {
    // Both constructors must pass the same code and false flag.
    super(536936560, false);
  }

  @Override
  public UpdatePasswordCommand getRequest() {
    final BaseEvent request = this.request;
    if (request != null && request instanceof UpdatePasswordCommand) {
      return (UpdatePasswordCommand) request;
    }
    return null;
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // The payload is written after the header and only when present, then flush supplies the
    // return value.
    if (data != null)
      buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public UpdatePasswordRedirectDefaultR(final DataBuffer buffer) throws Exception {
    super(536936560, buffer, false);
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
    return "UPDATE_PASSWORD_REDIRECT_DEFAULT_R";
  }

}
