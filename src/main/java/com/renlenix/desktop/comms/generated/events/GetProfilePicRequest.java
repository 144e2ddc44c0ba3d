/*
 * Requests a profile picture for the user identified by sbCode, together with a profilePicMd5
 * string and an int named large. The fields travel under SBCode, profilePicMd5 and XL, and
 * readFields and write list them in the same order after the base class does its part. buildUrl
 * points the request at the getProfilePic command beneath the given base URL.
 */
package com.renlenix.desktop.comms.generated.events;

public class GetProfilePicRequest extends com.renlenix.desktop.comms.base.ConfigurableEvent {
  private java.lang.String sbCode;

  private java.lang.String profilePicMd5;

  private int large;

  public GetProfilePicRequest() {
    super(285212709, true);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    this.sbCode = buffer.getStringOrDefault("SBCode", null);
    this.profilePicMd5 = buffer.getStringOrDefault("profilePicMd5", null);
    // The field large is stored under the key XL, so the key and not the field name is what
    // appears in buffer data; an absent XL reads as 0.
    this.large = buffer.getIntOrDefault("XL", 0);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("SBCode", this.sbCode);
    buffer.putString("profilePicMd5", this.profilePicMd5);
    buffer.putInt("XL", this.large);
    return buffer.flush();
  }

  /**
   * Takes the values in the same order that write emits them, and passes the same int and true
   * flag as the other two constructors.
   */
  public GetProfilePicRequest(final java.lang.String sbCode, final java.lang.String profilePicMd5,
      final int large) {
    super(285212709, true);
    this.sbCode = sbCode;
    this.profilePicMd5 = profilePicMd5;
    this.large = large;
  }

  public GetProfilePicRequest(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212709, buffer, true);
    readFields(buffer);
  }

  public int getLarge() {
    return this.large;
  }

  public java.lang.String getProfilePicMd5() {
    return this.profilePicMd5;
  }

  public java.lang.String getSbCode() {
    return this.sbCode;
  }

  public void setLarge(final int large) {
    this.large = large;
  }

  public void setProfilePicMd5(final java.lang.String profilePicMd5) {
    this.profilePicMd5 = profilePicMd5;
  }

  public void setSbCode(final java.lang.String sbCode) {
    this.sbCode = sbCode;
  }

  @Override
  public java.lang.String getEventName() {
    return "GET_PROFILE_PIC";
  }

  @Override
  public java.lang.String buildUrl(final java.lang.String baseUrl) {
    return baseUrl + "/commands/getProfilePic.php";
  }
}
