/*
 * Success reply to a ValidateLicenseRequest that carries no payload: write emits only the header
 * and flushes, and readData reads nothing.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiTrackedEvent;

public class ValidateLicenseOkDefaultR extends ApiTrackedEvent {

  public ValidateLicenseOkDefaultR() {
    // This code and false flag must be repeated by the buffer constructor.
    super(536871079, false);
  }

  @Override
  public ValidateLicenseRequest getRequest() {
    final BaseEvent request = this.request;
    if (request != null && request instanceof ValidateLicenseRequest) {
      // Any other attached request type yields null.
      return (ValidateLicenseRequest) request;
    }
    return null;
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    writeHeader(buffer);
    return buffer.flush();
  }

  public ValidateLicenseOkDefaultR(final DataBuffer buffer) throws Exception {
    super(536871079, buffer, false);
    readData(buffer);
  }

  /**
   * Empty because no body fields are declared.
   */
  private void readData(final DataBuffer buffer) throws Exception {
  }

  @Override
  public String getEventName() {
    return "VALIDATE_LICENSE_OK_DEFAULT_R";
  }

}
