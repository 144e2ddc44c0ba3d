/*
 * Sends one group code to the listGroupAdmins command; the code is held in groupSbCode and keyed
 * groupSBCode in the buffer. Reading and writing both let the base class go first, so the field
 * always follows the base data.
 */
package com.renlenix.desktop.comms.generated.events;

public class ListGroupAdminsRequest extends com.renlenix.desktop.comms.base.ConfigurableEvent {
  private java.lang.String groupSbCode;

  public ListGroupAdminsRequest() {
    super(285212863, false);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("groupSBCode", this.groupSbCode);
    return buffer.flush();
  }

  /**
   * The parameter is spelled groupSBCode, which matches the buffer key, while the field is
   * groupSbCode; both hold the same value.
   */
  public ListGroupAdminsRequest(final java.lang.String groupSBCode) {
    super(285212863, false);
    this.groupSbCode = groupSBCode;
  }

  public ListGroupAdminsRequest(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212863, buffer, false);
    readFields(buffer);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    this.groupSbCode = buffer.getStringOrDefault("groupSBCode", null);
  }

  public java.lang.String getGroupSbCode() {
    return this.groupSbCode;
  }

  public void setGroupSbCode(final java.lang.String groupSBCode) {
    this.groupSbCode = groupSBCode;
  }

  @Override
  public java.lang.String getEventName() {
    return "LIST_GROUP_ADMINS";
  }

  @Override
  public java.lang.String buildUrl(final java.lang.String baseUrl) {
    return baseUrl + "/commands/listGroupAdmins.php";
  }
}
