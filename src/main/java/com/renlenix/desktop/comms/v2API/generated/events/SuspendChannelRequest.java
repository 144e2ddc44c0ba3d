/*
 * A SUSPEND_CHANNEL request carrying one long timestamp. write sends it after the shared header,
 * and the DataBuffer constructor reads it back from the same key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class SuspendChannelRequest extends ApiPhpEvent {
  private long timestamp;

  public SuspendChannelRequest() {
    super(536871031, false);
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    writeHeader(dataBuffer);
    dataBuffer.putLong("timestamp", timestamp);
    return dataBuffer.flush();
  }

  public SuspendChannelRequest(DataBuffer dataBuffer) throws Exception {
    super(536871031, dataBuffer, false);
    readFrom(dataBuffer);
  }

  public SuspendChannelRequest(long timestamp) {
    super(536871031, false);
    this.timestamp=timestamp;
  }

  private void readFrom(final DataBuffer dataBuffer) throws Exception {
    // An absent key yields 0, the same value a freshly built instance holds, so the two cases
    // cannot be told apart afterwards.
    timestamp = dataBuffer.getLongOrDefault("timestamp", 0L);
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp=timestamp;
  }

  @Override
  public String getEventName() {
    return "SUSPEND_CHANNEL";
  }
}
