/*
 * Holds the two strings of an email-change reply, the requested email and the passwordMd5 value,
 * and moves them to and from a DataBuffer under the positional keys V1 and V2. The buffer
 * constructor lets the FlaggedEvent base read its part before readFields runs, and write mirrors
 * this by calling super.write before adding the two strings. Base data therefore comes first in
 * both directions.
 */
package com.renlenix.desktop.comms.generated.events;

public class ChangeEmailResponse extends com.renlenix.desktop.comms.base.FlaggedEvent {
  private java.lang.String requestedEmail;

  private java.lang.String passwordMd5;

  public ChangeEmailResponse() {
    super(285212842, false);
  }

  private void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    // null is passed as the fallback for both keys, so callers must expect either field to be null
    // after decoding.
    this.requestedEmail = buffer.getStringOrDefault("V1", null);
    this.passwordMd5 = buffer.getStringOrDefault("V2", null);
  }

  @Override
  public int write(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("V1", this.requestedEmail);
    buffer.putString("V2", this.passwordMd5);
    return buffer.flush();
  }

  public ChangeEmailResponse(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    super(285212842, buffer, false);
    readFields(buffer);
  }

  public java.lang.String getPasswordMd5() {
    return this.passwordMd5;
  }

  public java.lang.String getRequestedEmail() {
    return this.requestedEmail;
  }

  public void setPasswordMd5(final java.lang.String passwordMd5) {
    this.passwordMd5 = passwordMd5;
  }

  public void setRequestedEmail(final java.lang.String requestedEmail) {
    this.requestedEmail = requestedEmail;
  }

  @Override
  public java.lang.String getEventName() {
    return "CHANGE_EMAIL_R";
  }
}
