/*
 * Holds one spot message with its sender details, text, two attachment lists and metadata. It is
 * the only type in this package built on ClientEvent, whose constructor takes one int and no
 * boolean flag. Fifteen fields map to keys V1 to V15 in declaration order, and only that position
 * ties a key to its field, so readFields, write and the full constructor must keep the numbering
 * in step. getDefaultTimeout derives its value from messageDate, so that string is also read as a
 * number.
 */
package com.renlenix.desktop.comms.generated.events;

public class SpotMessageData extends com.renlenix.desktop.comms.base.ClientEvent {
  /**
   * attachments (V1) and attachmentsData (V15) are separate lists, and nothing here keeps their
   * sizes or order aligned.
   */
  private java.util.ArrayList<String> attachments;

  private java.lang.String userSbCode;

  private java.lang.String userName;

  private java.lang.String userLastname;

  private java.lang.String gender;

  private java.lang.String messageId;

  private java.lang.String spotSbCode;

  /**
   * Stored as a string, but getDefaultTimeout parses it as a decimal long.
   */
  private java.lang.String messageDate;

  private java.lang.String messageText;

  private java.lang.String profilePicMd5;

  private java.lang.String uniqueId;

  /**
   * The only boolean field: it is sent with putBoolean under V12 and read with a false fallback.
   */
  private boolean msgForward;

  private java.lang.String userRating;

  private java.lang.String sbmMetadata;

  private java.util.ArrayList<String> attachmentsData;

  public SpotMessageData() {
    super(385875978);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    // Both list reads use getStringList with the same false flag and, unlike the scalar reads,
    // pass no fallback value.
    this.attachments = buffer.getStringList("V1", false);
    this.userSbCode = buffer.getStringOrDefault("V2", null);
    this.userName = buffer.getStringOrDefault("V3", null);
    this.userLastname = buffer.getStringOrDefault("V4", null);
    this.gender = buffer.getStringOrDefault("V5", null);
    this.messageId = buffer.getStringOrDefault("V6", null);
    this.spotSbCode = buffer.getStringOrDefault("V7", null);
    this.messageDate = buffer.getStringOrDefault("V8", null);
    this.messageText = buffer.getStringOrDefault("V9", null);
    this.profilePicMd5 = buffer.getStringOrDefault("V10", null);
    this.uniqueId = buffer.getStringOrDefault("V11", null);
    this.msgForward = buffer.getBooleanOrDefault("V12", false);
    this.userRating = buffer.getStringOrDefault("V13", null);
    this.sbmMetadata = buffer.getStringOrDefault("V14", null);
    // V15 is read last, matching its place as the final putCollection call in write.
    this.attachmentsData = buffer.getStringList("V15", false);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    // The list reference goes to putCollection unchanged, with no null check here.
    buffer.putCollection("V1", this.attachments);
    buffer.putString("V2", this.userSbCode);
    buffer.putString("V3", this.userName);
    buffer.putString("V4", this.userLastname);
    buffer.putString("V5", this.gender);
    buffer.putString("V6", this.messageId);
    buffer.putString("V7", this.spotSbCode);
    buffer.putString("V8", this.messageDate);
    buffer.putString("V9", this.messageText);
    buffer.putString("V10", this.profilePicMd5);
    buffer.putString("V11", this.uniqueId);
    buffer.putBoolean("V12", this.msgForward);
    buffer.putString("V13", this.userRating);
    buffer.putString("V14", this.sbmMetadata);
    buffer.putCollection("V15", this.attachmentsData);
    return buffer.flush();
  }

  public SpotMessageData(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    // ClientEvent reads its share of the buffer before readFields runs, the same order that write
    // uses.
    super(385875978, buffer);
    readFields(buffer);
  }

  /**
   * Takes all fifteen values in V1 to V15 order and stores the list references as given, so later
   * changes to the caller's lists show through this object and reach write.
   */
  public SpotMessageData(final java.util.ArrayList<String> attachments,
      final java.lang.String userSbCode, final java.lang.String userName,
      final java.lang.String userLastname, final java.lang.String gender,
      final java.lang.String messageId, final java.lang.String spotSbCode,
      final java.lang.String messageDate, final java.lang.String messageText,
      final java.lang.String profilePicMd5, final java.lang.String uniqueId,
      final boolean msgForward, final java.lang.String userRating,
      final java.lang.String sbmMetadata, final java.util.ArrayList<String> attachmentsData) {
    super(385875978);
    this.attachments = attachments;
    this.userSbCode = userSbCode;
    this.userName = userName;
    this.userLastname = userLastname;
    this.gender = gender;
    this.messageId = messageId;
    this.spotSbCode = spotSbCode;
    this.messageDate = messageDate;
    this.messageText = messageText;
    this.profilePicMd5 = profilePicMd5;
    this.uniqueId = uniqueId;
    this.msgForward = msgForward;
    this.userRating = userRating;
    this.sbmMetadata = sbmMetadata;
    this.attachmentsData = attachmentsData;
  }

  /**
   * Returns the stored list itself, so a caller's edits change what write later sends.
   */
  public java.util.ArrayList<String> getAttachments() {
    return this.attachments;
  }

  public java.util.ArrayList<String> getAttachmentsData() {
    return this.attachmentsData;
  }

  public java.lang.String getGender() {
    return this.gender;
  }

  public boolean isMsgForward() {
    return this.msgForward;
  }

  public java.lang.String getMessageDate() {
    return this.messageDate;
  }

  public java.lang.String getMessageId() {
    return this.messageId;
  }

  public java.lang.String getMessageText() {
    return this.messageText;
  }

  public java.lang.String getProfilePicMd5() {
    return this.profilePicMd5;
  }

  public java.lang.String getSbmMetadata() {
    return this.sbmMetadata;
  }

  public java.lang.String getSpotSbCode() {
    return this.spotSbCode;
  }

  public java.lang.String getUniqueId() {
    return this.uniqueId;
  }

  public java.lang.String getUserLastname() {
    return this.userLastname;
  }

  public java.lang.String getUserName() {
    return this.userName;
  }

  public java.lang.String getUserRating() {
    return this.userRating;
  }

  public java.lang.String getUserSbCode() {
    return this.userSbCode;
  }

  public void setAttachments(final java.util.ArrayList<String> attachments) {
    this.attachments = attachments;
  }

  public void setAttachmentsData(final java.util.ArrayList<String> attachmentsData) {
    this.attachmentsData = attachmentsData;
  }

  public void setGender(final java.lang.String gender) {
    this.gender = gender;
  }

  public void setMsgForward(final boolean msgForward) {
    this.msgForward = msgForward;
  }

  public void setMessageDate(final java.lang.String messageDate) {
    this.messageDate = messageDate;
  }

  public void setMessageId(final java.lang.String messageId) {
    this.messageId = messageId;
  }

  @Override
  public long getDefaultTimeout() {
    // Parses messageDate as a decimal long: "1500" returns 1500, while "abc", a null date, or a
    // value past Long.MAX_VALUE such as 9223372036854775808 throws NumberFormatException and
    // returns 0.
    try {
      return Long.valueOf(getMessageDate());
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  public void setMessageText(final java.lang.String messageText) {
    this.messageText = messageText;
  }

  public void setProfilePicMd5(final java.lang.String profilePicMd5) {
    this.profilePicMd5 = profilePicMd5;
  }

  public void setSbmMetadata(final java.lang.String sbmMetadata) {
    this.sbmMetadata = sbmMetadata;
  }

  public void setSpotSbCode(final java.lang.String spotSbCode) {
    this.spotSbCode = spotSbCode;
  }

  public void setUniqueId(final java.lang.String uniqueId) {
    this.uniqueId = uniqueId;
  }

  public void setUserLastname(final java.lang.String userLastname) {
    this.userLastname = userLastname;
  }

  public void setUserName(final java.lang.String userName) {
    this.userName = userName;
  }

  @Override
  public java.lang.String getEventName() {
    return "SPOT_MESSAGE_DATA";
  }

  public void setUserRating(final java.lang.String userRating) {
    this.userRating = userRating;
  }

  public void setUserSbCode(final java.lang.String userSbCode) {
    this.userSbCode = userSbCode;
  }
}
