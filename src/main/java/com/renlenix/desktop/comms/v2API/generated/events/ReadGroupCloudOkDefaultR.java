/*
 * Event answering a ReadGroupCloud request, whose optional payload is an ItemList stored under
 * "data". Instances built with the no-argument constructor are filled through setData and
 * serialized by write. Instances built from a DataBuffer let the base class take the buffer first,
 * then parse the payload.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ItemList;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ReadGroupCloudOkDefaultR extends ApiTrackedEvent {
  public static final int KEY = 0x200000CE; // 536871118
  
  private ItemList data;

  public ReadGroupCloudOkDefaultR() {
    super(KEY, false);
  }

  @Override
  public ReadGroupCloud getRequest() {
		// Returns the attached request only when it is a ReadGroupCloud, otherwise null.
		if ((request != null) && (request instanceof ReadGroupCloud))
      return (ReadGroupCloud) request;
    else return null;
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    if(data != null) buffer.putMap("data", data.toMap());
    return buffer.flush();
  }

  public ReadGroupCloudOkDefaultR(DataBuffer buffer) throws Exception {
    super(KEY, buffer, false);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    try {
      // Any exception while parsing leaves data null instead of failing the constructor.
      data = new ItemList(buffer, "data", false);
    } catch (Exception e) {
      /* ignore */
    }
  }

  // -- Generated getters/setters --

  public void setData(ItemList data) {
    this.data = data;
  }

  public ItemList getData() {
    return this.data;
  }

  // -------------------------------

  @Override
  public String getEventName() {
    return "READ_GROUP_CLOUD_OK_DEFAULT_R";
  }
}
