/*
 * A LIST_USER_CONTACTS request with a single user field. write sends it under "user" after the
 * shared header, and the DataBuffer constructor reads it back from that key.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ListUserContactsRequest extends ApiPhpEvent {
  private String user;

  public ListUserContactsRequest() {
    super(536870995, false);
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    writeHeader(dataBuffer);
    dataBuffer.putString("user", user);
    return dataBuffer.flush();
  }

  public ListUserContactsRequest(DataBuffer dataBuffer) throws Exception {
    super(536870995, dataBuffer, false);
    readFrom(dataBuffer);
  }

  /**
   * The user value is stored unchecked; null is accepted and written as given.
   */
  public ListUserContactsRequest(String user) {
    super(536870995, false);
    this.user=user;
  }

  private void readFrom(final DataBuffer dataBuffer) throws Exception {
    // A missing key leaves user null rather than failing.
    user = dataBuffer.getStringOrDefault("user", null);
  }

  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user=user;
  }

  @Override
  public String getEventName() {
    return "LIST_USER_CONTACTS";
  }
}
