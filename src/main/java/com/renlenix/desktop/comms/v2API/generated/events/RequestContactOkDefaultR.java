/*
 * Models a tracked event linked to a RequestContactRequest that carries a ContactsMessage payload.
 * The same event code goes to the parent in both constructors, and write emits the header then the
 * payload under "data". getData returns whatever setData stored or readData parsed.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ContactsMessage;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RequestContactOkDefaultR extends ApiTrackedEvent {

  private ContactsMessage data;

  public RequestContactOkDefaultR () {
    super(536870954, false);
  }

  @Override
  public RequestContactRequest getRequest () {
    if (request != null && request instanceof RequestContactRequest)
      return (RequestContactRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public RequestContactOkDefaultR (DataBuffer buffer) throws Exception {
    super(536870954, buffer, false);

    readData(buffer);
  }

  /**
   * Any exception while building the ContactsMessage is discarded, leaving data null.
   */
  private void readData (final DataBuffer buffer) throws Exception {
    try {
        data = new ContactsMessage(buffer, "data", false);
    } catch (Exception e) {}

  }

  public void setData (ContactsMessage data) {
    this.data = data;
  }

  public ContactsMessage getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "REQUEST_CONTACT_OK_DEFAULT_R";
  }
}
