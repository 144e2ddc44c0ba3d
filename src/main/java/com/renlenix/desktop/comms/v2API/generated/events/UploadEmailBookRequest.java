/*
 * Builds an uploadEmailBook command for the command endpoint, sending a list of strings under
 * "book". Like GetPhoneCallRequest, it writes the API key under "channel" and the command name
 * instead of the shared header. readFrom restores the key and the list from those same keys.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;
import java.util.List;

public class UploadEmailBookRequest extends ApiPhpEvent {
  private List<String> emailBook;

  public UploadEmailBookRequest() {
    super(536871126, true);
  }

  private void readFrom(final DataBuffer dataBuffer) throws Exception {
    setApiKey(dataBuffer.getStringOrDefault("channel", null));
    // If reading the list throws, the error is dropped. emailBook stays null while the API key
    // read above is kept.
    try {
      emailBook = dataBuffer.getStringList("book", false);
    } catch (Exception e) {}
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    dataBuffer.putString("channel", getApiKey());
    dataBuffer.putString("command", "uploadEmailBook");
    dataBuffer.putCollection("book", emailBook);
    return dataBuffer.flush();
  }

  public UploadEmailBookRequest(DataBuffer dataBuffer) throws Exception {
    super(536871126, dataBuffer, true);
    readFrom(dataBuffer);
  }

  /**
   * The list reference is kept as passed, and a null list is written as given.
   */
  public UploadEmailBookRequest(List<String> emailBook) {
    super(536871126, true);
    this.emailBook=emailBook;
  }

  public List<String> getEmailBook() {
    return emailBook;
  }

  public void setEmailBook(List<String> emailBook) {
    this.emailBook=emailBook;
  }

  @Override
  public String getEventName() {
    return "UPLOAD_EMAIL_BOOK";
  }

  @Override
  public String buildUrl(String host) {
    return host+"/public-api/commands/command-api.php";
  }
}
