/*
 * Wraps a single gsSbCode string for the listGSMembers command, written and read under the key
 * GSSBCode. The DataBuffer constructor hands the buffer to the base first and then lets readFields
 * fill gsSbCode. This matches write, which calls super.write before the field.
 */
package com.renlenix.desktop.comms.generated.events;

public class GetGroupSpotMembersRequest extends com.renlenix.desktop.comms.base.ConfigurableEvent {
  private java.lang.String gsSbCode;

  public GetGroupSpotMembersRequest() {
    super(285212735, false);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    // This key must match the one in readFields exactly; if one side is respelled, the decoded
    // field comes back null.
    buffer.putString("GSSBCode", this.gsSbCode);
    return buffer.flush();
  }

  public GetGroupSpotMembersRequest(final java.lang.String gsSbCode) {
    super(285212735, false);
    this.gsSbCode = gsSbCode;
  }

  public GetGroupSpotMembersRequest(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212735, buffer, false);
    readFields(buffer);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    this.gsSbCode = buffer.getStringOrDefault("GSSBCode", null);
  }

  public java.lang.String getGsSbCode() {
    return this.gsSbCode;
  }

  public void setGsSbCode(final java.lang.String gsSbCode) {
    this.gsSbCode = gsSbCode;
  }

  @Override
  public java.lang.String getEventName() {
    return "GET_GROUP_SPOT_MEMBERS";
  }

  @Override
  public java.lang.String buildUrl(final java.lang.String baseUrl) {
    return baseUrl + "/commands/listGSMembers.php";
  }
}
