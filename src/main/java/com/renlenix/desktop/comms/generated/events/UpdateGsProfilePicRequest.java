/*
 * Uploads a group spot profile picture as two byte arrays, a regular one and an XL one, together
 * with an sbCode, to a commands path added to the base URL. Both pictures are written with
 * putEncodedBytes and read back with getBytes2, each under its own key. The sbCode travels as a
 * plain string under "SBCode".
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdateGsProfilePicRequest extends ConfigurableEvent {
  private byte[] profilePic;

  private byte[] profilePicXl;

  private String profilePicMd5;

  private String sbCode;

  public UpdateGsProfilePicRequest() {
    super(285212811, true);
  }

  private void readFields(DataBuffer buffer) throws Exception {
    profilePic = buffer.getBytes2("profilePic");
    // The profilePicXl field uses the key "profilePicXL", and read and write must keep that exact
    // casing.
    profilePicXl = buffer.getBytes2("profilePicXL");
    sbCode = buffer.getStringOrDefault("SBCode", null);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putEncodedBytes("profilePic", profilePic, "profilePic");
    buffer.putEncodedBytes("profilePicXL", profilePicXl, "profilePicXL");
    buffer.putString("SBCode", sbCode);
    return buffer.flush();
  }

  /**
   * Sets all four fields. The arrays are kept by reference, so changing them before write changes
   * what is sent.
   */
  public UpdateGsProfilePicRequest(byte[] profilePic, byte[] profilePicXL, String profilePicMd5,
      String sBCode) {
    super(285212811, true);
    this.profilePic = profilePic;
    this.profilePicXl = profilePicXL;
    this.profilePicMd5 = profilePicMd5;
    this.sbCode = sBCode;
  }

  public UpdateGsProfilePicRequest(DataBuffer buffer) throws Exception {
    // Decodes the base fields first, then both pictures and the sbCode.
    super(285212811, buffer, true);
    readFields(buffer);
  }

  public byte[] getProfilePic() {
    return profilePic;
  }

  public String getProfilePicMd5() {
    return profilePicMd5;
  }

  public byte[] getProfilePicXl() {
    return profilePicXl;
  }

  public String getSbCode() {
    return sbCode;
  }

  public void setProfilePic(byte[] profilePic) {
    this.profilePic = profilePic;
  }

  public void setProfilePicMd5(String profilePicMd5) {
    this.profilePicMd5 = profilePicMd5;
  }

  public void setProfilePicXl(byte[] profilePicXL) {
    this.profilePicXl = profilePicXL;
  }

  public void setSbCode(String sBCode) {
    this.sbCode = sBCode;
  }

  @Override
  public String getEventName() {
    return "UPDATE_GS_PROFILE_PIC";
  }

  @Override
  public String buildUrl(String baseUrl) {
    return baseUrl + "/commands/updateGSProfilePic.php";
  }
}
