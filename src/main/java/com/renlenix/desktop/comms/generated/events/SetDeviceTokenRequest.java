/*
 * Sends one device token under the key "deviceToken" to a commands path added to the caller's base
 * URL. The object can be built empty, from a token, or decoded from a buffer, and readFields and
 * write use the same key.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SetDeviceTokenRequest extends ConfigurableEvent {
  private String deviceToken;

  public SetDeviceTokenRequest() {
    super(285212785, false);
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("deviceToken", deviceToken);
    return buffer.flush();
  }

  public SetDeviceTokenRequest(String deviceToken) {
    super(285212785, false);
    this.deviceToken = deviceToken;
  }

  public SetDeviceTokenRequest(DataBuffer buffer) throws Exception {
    super(285212785, buffer, false);
    readFields(buffer);
  }

  private void readFields(DataBuffer buffer) throws Exception {
    // A missing key leaves deviceToken null, and write then passes that null to putString.
    deviceToken = buffer.getStringOrDefault("deviceToken", null);
  }

  public String getDeviceToken() {
    return deviceToken;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  @Override
  public String getEventName() {
    return "SET_DEVICE_TOKEN";
  }

  @Override
  public String buildUrl(String baseUrl) {
    return baseUrl + "/commands/setDeviceToken.php";
  }
}
