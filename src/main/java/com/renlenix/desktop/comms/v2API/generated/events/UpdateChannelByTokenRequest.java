/*
 * Request to swap a channel's old token for a new one, sent as an ApiPhpEvent named
 * UPDATE_CHANNEL_BY_TOKEN. After the shared header, the two tokens travel under old_token and
 * new_token. Both decode and encode use that same pair of keys.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

/** Request to replace a channel's old token with a new one. */
public class UpdateChannelByTokenRequest extends ApiPhpEvent {

  public UpdateChannelByTokenRequest() {
    super(536871072, false);
  }

  /**
   * Missing keys leave the matching token null.
   */
  private void readFields(final DataBuffer buffer) throws Exception {
    oldToken = buffer.getStringOrDefault("old_token", null);
    newToken = buffer.getStringOrDefault("new_token", null);
  }

  @Override
  public int write(DataBuffer buffer) throws Exception{
    writeHeader(buffer);
    buffer.putString("old_token", oldToken);
    buffer.putString("new_token", newToken);
    return buffer.flush();
  }

  public UpdateChannelByTokenRequest(DataBuffer buffer) throws Exception {
    super(536871072,buffer, false);
    readFields(buffer);
  }

  /**
   * The arguments come in old-then-new order; swapping them would send each token under the
   * other's key.
   */
  public UpdateChannelByTokenRequest(String oldToken, String theNewToken) {
    super(536871072, false);
    this.oldToken = oldToken;
    this.newToken = theNewToken;
  }

  public String getOldToken() {
    return oldToken;
  }

  public String getNewToken() {
    return newToken;
  }

  private String oldToken;
  private String newToken;

  public void setOldToken(String oldToken) {
    this.oldToken = oldToken;
  }

  /**
   * The parameter is named theNewToken but is stored in newToken, the field that write sends as
   * new_token.
   */
  public void setNewToken(String theNewToken) {
    this.newToken = theNewToken;
  }
  @Override public String getEventName() {
    return "UPDATE_CHANNEL_BY_TOKEN";
  }
}
