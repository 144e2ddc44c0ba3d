/*
 * A GET_USER_TK request with a single email field. write sends it under "email" after the shared
 * header, and the DataBuffer constructor reads it back from that key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetUserTokenRequest extends ApiPhpEvent {
  private String email;

  public GetUserTokenRequest() {
    super(536870912, false);
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    writeHeader(dataBuffer);
    dataBuffer.putString("email", email);
    return dataBuffer.flush();
  }

  public GetUserTokenRequest(DataBuffer dataBuffer) throws Exception {
    super(536870912, dataBuffer, false);
    readFrom(dataBuffer);
  }

  /**
   * The email is stored unvalidated; null is accepted and written as given.
   */
  public GetUserTokenRequest(String email) {
    super(536870912, false);
    this.email=email;
  }

  private void readFrom(final DataBuffer dataBuffer) throws Exception {
    // A missing key leaves email null rather than failing.
    email = dataBuffer.getStringOrDefault("email", null);
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email=email;
  }

  @Override
  public String getEventName() {
    return "GET_USER_TK";
  }
}
