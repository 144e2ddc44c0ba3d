/*
 * Models a tracked event linked to a SearchRequest that carries a ManagedEntitiesMessage payload.
 * The payload is written as a map under "data" after the header and read back from that key.
 * setData and getData give direct access to the same field.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ManagedEntitiesMessage;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class SearchOkDefaultR extends ApiTrackedEvent {

  private ManagedEntitiesMessage data;

  public SearchOkDefaultR () {
    super(536871038, false);
  }

  @Override
  public SearchRequest getRequest () {
    if (request != null && request instanceof SearchRequest)
      return (SearchRequest) request;
    return null;
  }

  @Override
  public int write (DataBuffer buffer) throws Exception {
    writeHeader(buffer);

    if (data != null)
      buffer.putMap("data", data.toMap());

    return buffer.flush();
  }

  public SearchOkDefaultR (DataBuffer buffer) throws Exception {
    super(536871038, buffer, false);

    readData(buffer);
  }

  /**
   * If the ManagedEntitiesMessage cannot be built from the buffer, the exception is swallowed and
   * data remains null.
   */
  private void readData (final DataBuffer buffer) throws Exception {
    try {
        data = new ManagedEntitiesMessage(buffer, "data", false);
    } catch (Exception e) {}

  }

  public void setData (ManagedEntitiesMessage data) {
    this.data = data;
  }

  public ManagedEntitiesMessage getData () {
    return data;
  }

  @Override
  public String getEventName () {
    return "SEARCH_OK_DEFAULT_R";
  }
}
