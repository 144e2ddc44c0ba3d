/*
 * Success reply for a GetAgenda request carrying a ContactSync under "data". Outgoing, it is
 * filled by setData and written by write. Incoming, the base constructor reads its part before
 * readData parses the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ContactSync;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class GetAgendaOkDefaultR extends ApiTrackedEvent {

  public GetAgendaOkDefaultR() {
    super(536870929, false);
  }

  @Override
  public GetAgenda getRequest() {
    BaseEvent re = this.request;
    // Gives the linked GetAgenda, or null for any other request or for none.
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

  public GetAgendaOkDefaultR(DataBuffer in) throws Exception {
    super(536870929, in, false);
    readData(in);
  }

  private void readData(final DataBuffer in) throws Exception {
    // On a parsing error data is left null and construction goes on.
    try {
      data = new ContactSync(in, "data", false);
    } catch (Exception e) {}
  }

  public void setData(ContactSync dt) {
    this.data = dt;
  }

  public ContactSync getData() {
    return this.data;
  }
  private ContactSync data;

  @Override
  public String getEventName() {
    return "GET_AGENDA_OK_DEFAULT_R";
  }

}
