/*
 * Carries two strings, encTk and iv, under keys "V1" and "V2". readFields and write pair the same
 * key with the same field, so a response written here decodes back into the same members.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class GetUserTemporaryKeyResponse extends FlaggedEvent {
  private String encTk;

  private String iv;

  public GetUserTemporaryKeyResponse() {
    super(285212902, true);
  }

  private void readFields(final DataBuffer buffer) throws Exception {
    // Either value is null when its key is absent, so callers using the pair need to check both.
    encTk = buffer.getStringOrDefault("V1", null);
    iv = buffer.getStringOrDefault("V2", null);
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("V1", encTk);
    buffer.putString("V2", iv);
    return buffer.flush();
  }

  public GetUserTemporaryKeyResponse(DataBuffer buffer) throws Exception {
    super(285212902, buffer, true);
    readFields(buffer);
  }

  public String getEncTk() {
    return encTk;
  }

  public String getIv() {
    return iv;
  }

  public void setEncTk(String encTK) {
    this.encTk = encTK;
  }

  public void setIv(String iV) {
    this.iv = iV;
  }

  @Override
  public String getEventName() {
    return "GET_USER_TEMPORARY_KEY_R";
  }
}
