/*
 * Carries the visitId of a spot visit under key "V1". The buffer constructor fills it through
 * readFields, and write puts it back after the base fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class NotifySpotVisitResponse extends FlaggedEvent {
  private String visitId;

  public NotifySpotVisitResponse() {
    super(285212838, false);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("V1", visitId);
    return buffer.flush();
  }

  public NotifySpotVisitResponse(DataBuffer buffer) throws Exception {
    super(285212838, buffer, false);
    readFields(buffer);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    // A buffer without "V1" leaves visitId null instead of raising an error.
    visitId = buffer.getStringOrDefault("V1", null);
  }

  public String getVisitId() {
    return visitId;
  }

  public void setVisitId(String visitId) {
    this.visitId = visitId;
  }

  @Override
  public String getEventName() {
    return "NOTIFY_SPOT_VISIT_R";
  }
}
