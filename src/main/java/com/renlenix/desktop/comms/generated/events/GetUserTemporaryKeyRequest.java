/*
 * Carries the userEmail, challenge and initializationVector strings for the getUserTK command.
 * Unlike the other requests in this package, that command sits under /session rather than
 * /commands. Each field is written with putString and read back with getStringOrDefault using a
 * null fallback. Each constructor passes the same int and true flag to the base, so a change to
 * either has to be made in all three.
 */
package com.renlenix.desktop.comms.generated.events;

public class GetUserTemporaryKeyRequest extends com.renlenix.desktop.comms.base.ConfigurableEvent {
  private java.lang.String userEmail;

  private java.lang.String challenge;

  private java.lang.String initializationVector;

  public GetUserTemporaryKeyRequest() {
    super(285212901, true);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    this.userEmail = buffer.getStringOrDefault("userEmail", null);
    this.challenge = buffer.getStringOrDefault("challenge", null);
    // initializationVector travels under the short key iV, and the other side sees only that key.
    this.initializationVector = buffer.getStringOrDefault("iV", null);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("userEmail", this.userEmail);
    buffer.putString("challenge", this.challenge);
    buffer.putString("iV", this.initializationVector);
    return buffer.flush();
  }

  public GetUserTemporaryKeyRequest(final java.lang.String userEmail, final java.lang.String challenge,
      final java.lang.String initializationVector) {
    super(285212901, true);
    this.userEmail = userEmail;
    this.challenge = challenge;
    this.initializationVector = initializationVector;
  }

  public GetUserTemporaryKeyRequest(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212901, buffer, true);
    readFields(buffer);
  }

  public java.lang.String getChallenge() {
    return this.challenge;
  }

  public java.lang.String getInitializationVector() {
    return this.initializationVector;
  }

  public java.lang.String getUserEmail() {
    return this.userEmail;
  }

  public void setChallenge(final java.lang.String challenge) {
    this.challenge = challenge;
  }

  public void setInitializationVector(final java.lang.String initializationVector) {
    this.initializationVector = initializationVector;
  }

  public void setUserEmail(final java.lang.String userEmail) {
    this.userEmail = userEmail;
  }

  @Override
  public java.lang.String getEventName() {
    return "GET_USER_TEMPORARY_KEY";
  }

  @Override
  public java.lang.String buildUrl(final java.lang.String baseUrl) {
    // Base "x" becomes "x/session/getUserTK.php"; no slash is added between the two parts.
    return baseUrl + "/session/getUserTK.php";
  }
}
