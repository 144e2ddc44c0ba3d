/*
 * Event answering a ReadMessagesRequest, holding an optional DatacenterRouting payload keyed
 * "data". write emits the header, then the payload map when present, and returns what flush
 * returns. The DataBuffer constructor reverses this: the base class reads first, then the routing
 * is parsed.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.DatacenterRouting;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ReadMessagesRedirectDefaultR extends ApiTrackedEvent {
  /**
   * Both constructors pass this to the base class to tag this event type.
   */
  public static final int KEY = 0x20010064; // 536936548
  
  private DatacenterRouting data;

  public ReadMessagesRedirectDefaultR() {
    super(KEY, false);
  }

  @Override
  public ReadMessagesRequest getRequest() {
		// Typed view of the inherited request, or null if it is absent or of another class.
		if ((request != null) && (request instanceof ReadMessagesRequest))
      return (ReadMessagesRequest) request;
    else return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    if(data != null) buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public ReadMessagesRedirectDefaultR(DataBuffer buffer) throws Exception {
    super(KEY, buffer, false);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    try {
      // Exceptions are swallowed, so a reply lacking routing data still constructs and getData
      // returns null.
      data = new DatacenterRouting(buffer, "data", false);
    } catch (Exception e) {
      /* ignore */
    }
  }

  // -- Generated getters/setters --

  public void setData(DatacenterRouting data) {
    this.data = data;
  }

  public DatacenterRouting getData() {
    return this.data;
  }

  // -------------------------------

  @Override
  public String getEventName() {
    return "READ_MESSAGES_REDIRECT_DEFAULT_R";
  }
}
