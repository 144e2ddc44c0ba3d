/*
 * Holds the reply to a sent shout: message date and id strings, a notified-user count, a distance,
 * and a unique id, mapped to keys V1 through V5. There is only a buffer constructor and a
 * no-argument one, so a reply built by hand is filled through setters. The keys are positional, so
 * readFields and write must pair each V number with the same field.
 */
package com.renlenix.desktop.comms.generated.events;

public class SendShoutResponse extends com.renlenix.desktop.comms.base.FlaggedEvent {
  private java.lang.String msgDate;

  private java.lang.String messageId;

  private int notifiedUserNum;

  private int shoutedDistance;

  private java.lang.String uniqueId;

  /**
   * hadAttachments lies outside the V1 to V5 mapping. readFields never sets it and write never
   * sends it, so it is false after decoding and changes only through setHadAttachments.
   */
  private boolean hadAttachments;

  public SendShoutResponse() {
    super(285212730, false);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    this.msgDate = buffer.getStringOrDefault("V1", null);
    this.messageId = buffer.getStringOrDefault("V2", null);
    // Missing counts decode as 0 for both V3 and V4.
    this.notifiedUserNum = buffer.getIntOrDefault("V3", 0);
    this.shoutedDistance = buffer.getIntOrDefault("V4", 0);
    this.uniqueId = buffer.getStringOrDefault("V5", null);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("V1", this.msgDate);
    buffer.putString("V2", this.messageId);
    buffer.putInt("V3", this.notifiedUserNum);
    buffer.putInt("V4", this.shoutedDistance);
    buffer.putString("V5", this.uniqueId);
    return buffer.flush();
  }

  public SendShoutResponse(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212730, buffer, false);
    readFields(buffer);
  }

  public boolean isHadAttachments() {
    return this.hadAttachments;
  }

  public java.lang.String getMessageId() {
    return this.messageId;
  }

  public java.lang.String getMsgDate() {
    return this.msgDate;
  }

  public int getNotifiedUserNum() {
    return this.notifiedUserNum;
  }

  public int getShoutedDistance() {
    return this.shoutedDistance;
  }

  public java.lang.String getUniqueId() {
    return this.uniqueId;
  }

  public void setHadAttachments(final boolean hadAttachments) {
    this.hadAttachments = hadAttachments;
  }

  public void setMessageId(final java.lang.String messageId) {
    this.messageId = messageId;
  }

  public void setMsgDate(final java.lang.String msgDate) {
    this.msgDate = msgDate;
  }

  public void setNotifiedUserNum(final int notifiedUserNum) {
    this.notifiedUserNum = notifiedUserNum;
  }

  public void setShoutedDistance(final int shoutedDistance) {
    this.shoutedDistance = shoutedDistance;
  }

  public void setUniqueId(final java.lang.String uniqueId) {
    this.uniqueId = uniqueId;
  }

  @Override
  public java.lang.String getEventName() {
    return "SEND_SHOUT_R";
  }
}
