/*
 * Sends a phone book as a single string under the key "phoneBook" to a commands path added to the
 * caller's base URL. The object can be built empty, from that string, or decoded from a buffer,
 * and readFields reads back the key that write puts.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UploadPhoneBookRequest extends ConfigurableEvent {
  private String phoneBook;

  public UploadPhoneBookRequest() {
    super(285212701, false);
  }

  @Override
  public int write(DataBuffer buffer) throws Exception {
    super.write(buffer);
    buffer.putString("phoneBook", phoneBook);
    return buffer.flush();
  }

  public UploadPhoneBookRequest(String phoneBook) {
    super(285212701, false);
    this.phoneBook = phoneBook;
  }

  public UploadPhoneBookRequest(DataBuffer buffer) throws Exception {
    super(285212701, buffer, false);
    readFields(buffer);
  }

  private void readFields(DataBuffer buffer) throws Exception {
    // A missing key yields null rather than an exception.
    phoneBook = buffer.getStringOrDefault("phoneBook", null);
  }

  public String getPhoneBook() {
    return phoneBook;
  }

  public void setPhoneBook(String phoneBook) {
    this.phoneBook = phoneBook;
  }

  @Override
  public String getEventName() {
    return "UPLOAD_PHONE_BOOK";
  }

  @Override
  public String buildUrl(String baseUrl) {
    return baseUrl + "/commands/uploadPhoneBook.php";
  }
}
