/*
 * Error reply for a GetAgenda request, holding an ErrorResponse. write adds the header and then
 * the payload map if set. The DataBuffer constructor reads through ApiTrackedEvent first, and then
 * readData rebuilds the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ErrorResponse;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetAgendaErrorDefaultR extends ApiTrackedEvent {

  public GetAgendaErrorDefaultR() {
    super(536870930, false);
  }

  @Override
  public GetAgenda getRequest() {
    BaseEvent re = this.request;
    // Returns null when nothing is linked or the linked request is not a GetAgenda.
    if (re != null && re instanceof GetAgenda) {
      return (GetAgenda)re;
    }
    return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public GetAgendaErrorDefaultR(DataBuffer in) throws Exception {
    super(536870930, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // Exceptions are swallowed, so data is null after a failed parse.
    try {
      data = new ErrorResponse(in, "data", false);
    } catch (Exception e) {}
  }

  public void setData(ErrorResponse dt) {
    this.data = dt;
  }

  public ErrorResponse getData() {
    return this.data;
  }
  private ErrorResponse data;

  @Override
  public String getEventName() {
    return "GET_AGENDA_ERROR_DEFAULT_R";
  }

}
