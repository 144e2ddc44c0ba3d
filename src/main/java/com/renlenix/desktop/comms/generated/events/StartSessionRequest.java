/*
 * Describes a session start: user email, version number, activation code, two string lists, a
 * session token and a device number. Several keys are spelled differently from their fields, such
 * as "SBVersion", "userActivationCode" and "sBCodesToFilter". readFields and write must use
 * identical key strings, since a change in case alone makes the value decode to its default.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import java.util.ArrayList;

public class StartSessionRequest extends ConfigurableEvent {
  private String userEmail;

  private int sbVersion;

  private String activationCode;

  private ArrayList<String> requiredSessionStartNotifications;

  private ArrayList<String> sbCodesToFilter;

  private String sessionToken;

  private int sessionDevice;

  public StartSessionRequest() {
    super(318767106, false);
  }

  private void readFields(DataBuffer buffer) throws Exception {
    userEmail = buffer.getStringOrDefault("userEmail", null);
    // A missing int falls back to 0 and a missing string falls back to null.
    sbVersion = buffer.getIntOrDefault("SBVersion", 0);
    // The activationCode field is stored under "userActivationCode", not under its own name.
    activationCode = buffer.getStringOrDefault("userActivationCode", null);
    requiredSessionStartNotifications = buffer.getStringList("requiredSessionStartNotifications", false);
    // The key keeps the spelling "sBCodesToFilter", and write uses the identical string.
    sbCodesToFilter = buffer.getStringList("sBCodesToFilter", false);
    sessionToken = buffer.getStringOrDefault("sessionToken", null);
    sessionDevice = buffer.getIntOrDefault("sessionDevice", 0);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    // Base-class content is written before any of this request's keys.
    super.write(buffer);
    buffer.putString("userEmail", userEmail);
    buffer.putInt("SBVersion", sbVersion);
    buffer.putString("userActivationCode", activationCode);
    buffer.putCollection("requiredSessionStartNotifications", requiredSessionStartNotifications);
    buffer.putCollection("sBCodesToFilter", this.sbCodesToFilter);
    // The token and device are written after the lists, in the same order readFields reads them.
    buffer.putString("sessionToken", sessionToken);
    buffer.putInt("sessionDevice", sessionDevice);
    return buffer.flush();
  }

  /**
   * Sets every field at once. The lists are stored by reference, so changes the caller makes to
   * them later show up in the next write.
   */
  public StartSessionRequest(String userEmail, int sBVersion, String activationCode,
      ArrayList<String> requiredSessionStartNotifications, ArrayList<String> sBCodesToFilter,
      String sessionToken, int sessionDevice) {
    super(318767106, false);
    this.userEmail = userEmail;
    this.sbVersion = sBVersion;
    this.activationCode = activationCode;
    this.requiredSessionStartNotifications = requiredSessionStartNotifications;
    this.sbCodesToFilter = sBCodesToFilter;
    this.sessionToken = sessionToken;
    this.sessionDevice = sessionDevice;
  }

  /**
   * This is the decoding constructor: the base class reads its part first, then readFields fills
   * the seven fields.
   */
  public StartSessionRequest(DataBuffer buffer) throws Exception {
    super(318767106, buffer, false);
    readFields(buffer);
  }

  public String getActivationCode() {
    return activationCode;
  }

  public ArrayList<String> getRequiredSessionStartNotifications() {
    return requiredSessionStartNotifications;
  }

  public ArrayList<String> getSbCodesToFilter() {
    return sbCodesToFilter;
  }

  public int getSbVersion() {
    return sbVersion;
  }

  public int getSessionDevice() {
    return sessionDevice;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  public String getUserEmail() {
    return userEmail;
  }

  public void setActivationCode(String activationCode) {
    this.activationCode = activationCode;
  }

  public void setRequiredSessionStartNotifications(
      ArrayList<String> requiredSessionStartNotifications) {
    this.requiredSessionStartNotifications = requiredSessionStartNotifications;
  }

  public void setSbCodesToFilter(ArrayList<String> sBCodesToFilter) {
    this.sbCodesToFilter = sBCodesToFilter;
  }

  public void setSbVersion(int sBVersion) {
    this.sbVersion = sBVersion;
  }

  public void setSessionDevice(int sessionDevice) {
    this.sessionDevice = sessionDevice;
  }

  public void setSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
  }

  public void setUserEmail(String userEmail) {
    this.userEmail = userEmail;
  }

  @Override
  public String getEventName() {
    return "START_SESSION";
  }
}
