/*
 * Builds a GET_PHONE_CALL command for the command endpoint. Instead of the shared header, write
 * puts the API key under "channel", the fixed command name "getPhoneCall", and the call id under
 * "phone_call". readFrom restores the key and the id and ignores the command entry.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class GetPhoneCallRequest extends ApiPhpEvent {
  private String callId;

  public GetPhoneCallRequest() {
    super(536871252, true);
  }

  private void readFrom(final DataBuffer dataBuffer) throws Exception {
    // The key is stored through the superclass setter, so write later finds it through getApiKey.
    setApiKey(dataBuffer.getStringOrDefault("channel", null));
    callId = dataBuffer.getStringOrDefault("phone_call", null);
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    dataBuffer.putString("channel", getApiKey());
    dataBuffer.putString("command", "getPhoneCall");
    dataBuffer.putString("phone_call", callId);
    return dataBuffer.flush();
  }

  public GetPhoneCallRequest(DataBuffer dataBuffer) throws Exception {
    super(536871252, dataBuffer, true);
    readFrom(dataBuffer);
  }

  /**
   * The id is stored unchecked; a null id is written as given.
   */
  public GetPhoneCallRequest(String callId) {
    super(536871252, true);
    this.callId=callId;
  }

  public String getCallId() {
    return callId;
  }

  public void setCallId(String callId) {
    this.callId=callId;
  }

  @Override
  public String getEventName() {
    return "GET_PHONE_CALL";
  }

  @Override
  public String buildUrl(String host) {
    return host+"/public-api/commands/command-api.php";
  }
}
