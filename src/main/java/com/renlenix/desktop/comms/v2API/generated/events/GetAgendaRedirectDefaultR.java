/*
 * Redirect reply for a GetAgenda request, carrying DatacenterRouting. write emits the header and
 * the routing map when present. The DataBuffer constructor reads through the base class and then
 * fills data in readData.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetAgendaRedirectDefaultR extends ApiTrackedEvent {

  public GetAgendaRedirectDefaultR() {
    super(536936466, false);
  }

  @Override
  public GetAgenda getRequest() {
    BaseEvent re = this.request;
    // Null unless the linked request is a GetAgenda.
    if (re != null && re instanceof GetAgenda) {
      return (GetAgenda)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // Unset routing is left out of the written event.
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public GetAgendaRedirectDefaultR(DataBuffer in) throws Exception {
    super(536936466, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // Any parsing exception is dropped, keeping data null.
    try {
      data = new DatacenterRouting(in, "data", false);
    } catch (Exception e) {}
  }

  public void setData(DatacenterRouting dt) {
    this.data = dt;
  }

  public DatacenterRouting getData() {
    return this.data;
  }
  private DatacenterRouting data;

  @Override
  public String getEventName() {
    return "GET_AGENDA_REDIRECT_DEFAULT_R";
  }

}
