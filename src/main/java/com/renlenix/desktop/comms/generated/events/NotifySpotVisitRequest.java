/*
 * Sends visit data to the addSpotVisit command: gsSbCode names the spot, numVisits holds a count
 * and visitId is a string. The keys GSSBCode, numVisits and visitId are shared by readFields and
 * write. The string, int, string order is the same in both.
 */
package com.renlenix.desktop.comms.generated.events;

public class NotifySpotVisitRequest extends com.renlenix.desktop.comms.base.ConfigurableEvent {
  private java.lang.String gsSbCode;

  private int numVisits;

  private java.lang.String visitId;

  public NotifySpotVisitRequest() {
    super(285212837, false);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    this.gsSbCode = buffer.getStringOrDefault("GSSBCode", null);
    // A missing numVisits decodes as 0.
    this.numVisits = buffer.getIntOrDefault("numVisits", 0);
    this.visitId = buffer.getStringOrDefault("visitId", null);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("GSSBCode", this.gsSbCode);
    // No range check is applied, so any int, negative ones included, is written as given.
    buffer.putInt("numVisits", this.numVisits);
    buffer.putString("visitId", this.visitId);
    return buffer.flush();
  }

  public NotifySpotVisitRequest(final java.lang.String gsSbCode, final int numVisits,
      final java.lang.String visitId) {
    super(285212837, false);
    this.gsSbCode = gsSbCode;
    this.numVisits = numVisits;
    this.visitId = visitId;
  }

  public NotifySpotVisitRequest(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212837, buffer, false);
    readFields(buffer);
  }

  public java.lang.String getGsSbCode() {
    return this.gsSbCode;
  }

  public int getNumVisits() {
    return this.numVisits;
  }

  public java.lang.String getVisitId() {
    return this.visitId;
  }

  public void setGsSbCode(final java.lang.String gsSbCode) {
    this.gsSbCode = gsSbCode;
  }

  public void setNumVisits(final int numVisits) {
    this.numVisits = numVisits;
  }

  public void setVisitId(final java.lang.String visitId) {
    this.visitId = visitId;
  }

  @Override
  public java.lang.String getEventName() {
    return "NOTIFY_SPOT_VISIT";
  }

  @Override
  public java.lang.String buildUrl(final java.lang.String baseUrl) {
    return baseUrl + "/commands/addSpotVisit.php";
  }
}
