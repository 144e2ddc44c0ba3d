/*
 * Carries one user email for a license status check, stored under the key "userEmail" and sent to
 * a public API path added to the caller's base URL. The object can be built empty, from an email,
 * or decoded from a DataBuffer, and write uses the same key that readFields reads.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class CheckLicenseStatusRequest extends ConfigurableEvent {
  private String userEmail;

  public CheckLicenseStatusRequest() {
    super(285212891, true);
    // The no-argument and email constructors both set the root-webserver flag, but the decoding
    // constructor does not call setRootWebserver.
    setRootWebserver(true);
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("userEmail", userEmail);
    return buffer.flush();
  }

  public CheckLicenseStatusRequest(String userEmail) {
    super(285212891, true);
    setRootWebserver(true);
    this.userEmail = userEmail;
  }

  public CheckLicenseStatusRequest(DataBuffer buffer) throws Exception {
    super(285212891, buffer, true);
    readFields(buffer);
  }

  private void readFields(DataBuffer buffer) throws Exception {
    userEmail = buffer.getStringOrDefault("userEmail", null);
  }

  public String getUserEmail() {
    return userEmail;
  }

  public void setUserEmail(String userEmail) {
    this.userEmail = userEmail;
  }

  @Override
  public String getEventName() {
    return "CHECK_LICENSE_STATUS";
  }

  @Override
  public String buildUrl(String baseUrl) {
    return baseUrl + "/public-api/checkLicenseStatus.php";
  }
}
