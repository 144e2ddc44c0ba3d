/*
 * Event answering a RemoveLaceMarker request, whose optional payload is a MarkerList keyed "data".
 * write and the DataBuffer constructor are mirror paths for that single field. write calls
 * writeHeader before the payload, and when reading, the base class receives the buffer first.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.MarkerList;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RemoveLACEMarkerOkDefaultR extends ApiTrackedEvent {
  public static final int KEY = 0x2000016A; // 536871274
  
  private MarkerList data;

  public RemoveLACEMarkerOkDefaultR() {
    super(KEY, false);
  }

  @Override
  public RemoveLaceMarker getRequest() {
		if ((request != null) && (request instanceof RemoveLaceMarker))
      return (RemoveLaceMarker) request;
    else return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    // A null list is left out entirely, so the output is then just the header.
    if(data != null) buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public RemoveLACEMarkerOkDefaultR(DataBuffer buffer) throws Exception {
    super(KEY, buffer, false);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    try {
      // Exceptions from parsing are ignored, leaving data null for callers of getData.
      data = new MarkerList(buffer, "data", false);
    } catch (Exception e) {
      /* ignore */
    }
  }

  // -- Generated getters/setters --

  public void setData(MarkerList data) {
    this.data = data;
  }

  public MarkerList getData() {
    return this.data;
  }

  // -------------------------------

  @Override
  public String getEventName() {
    return "REMOVE_LACE_MARKER_OK_DEFAULT_R";
  }
}
