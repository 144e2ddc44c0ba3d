/*
 * Event answering a RemoveTrackerFromGroupEvent request with no payload: write sends only the
 * header, and the DataBuffer constructor reads nothing beyond what the base class takes.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class RemoveTrackerFromGroupOkDefaultR extends ApiTrackedEvent {
  public static final int KEY = 0x20000173; // 536871283

  public RemoveTrackerFromGroupOkDefaultR() {
    super(KEY, false);
  }

  @Override
  public RemoveTrackerFromGroupEvent getRequest() {
		// Null unless the attached request is a RemoveTrackerFromGroupEvent.
		if ((request != null) && (request instanceof RemoveTrackerFromGroupEvent))
      return (RemoveTrackerFromGroupEvent) request;
    else return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    return buffer.flush();
  }

  public RemoveTrackerFromGroupOkDefaultR(DataBuffer buffer) throws Exception {
    super(KEY, buffer, false);
    readFields(buffer);
  }

  /**
   * Empty because this event declares no fields of its own.
   */
  private void readFields(final DataBuffer buffer) throws Exception {
  }

  @Override
  public String getEventName() {
    return "REMOVE_TRACKER_FROM_GROUP_OK_DEFAULT_R";
  }
}
