/*
 * Holds a contact message notification, made of four string fields plus a MessageDelivery payload,
 * and moves it to and from a DataBuffer. readFrom and write use the same keys, and the payload
 * travels as a nested map under "data". The persistence flag is kept as the text "ON" or "OFF".
 * setPersistent, the full constructor and isPersistent convert between that text and a boolean.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;
import app.messages.MessageDelivery;

public class ContactMessageNotification extends ApiBufferEvent {
  private String type;
  private String notificationId;
  private String timestamp;
  /**
   * Text rather than boolean: "ON", "OFF", or whatever readFrom found, which is null when the key
   * is absent.
   */
  private String persistent;
  private MessageDelivery data;

  public ContactMessageNotification() {
    super(553648129);
  }

  private void readFrom(DataBuffer dataBuffer) {
    type = dataBuffer.getStringOrDefault("type", null);
    notificationId = dataBuffer.getStringOrDefault("id", null);
    timestamp = dataBuffer.getStringOrDefault("timestamp", null);
    persistent = dataBuffer.getStringOrDefault("persistent", null);
    // A failure while building the payload is discarded. data then stays null, while the four
    // strings read above keep their values.
    try {
      data = new MessageDelivery(dataBuffer, "data", false);
    } catch (Exception e) {}
  }

  public void setPersistent(boolean persistent) {
    if(persistent) this.persistent="ON";
    else this.persistent="OFF";
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    // No header is written here, unlike the request classes that call writeHeader; the fields
    // start the buffer directly.
    dataBuffer.putString("type", type);
    dataBuffer.putString("id", notificationId);
    dataBuffer.putString("timestamp", timestamp);
    dataBuffer.putString("persistent", persistent);
    // A null payload writes no "data" key at all.
    if(data!=null) dataBuffer.putMap("data", data.toMap());
    return dataBuffer.flush();
  }

  public ContactMessageNotification(String type, String notificationId, String timestamp, boolean persistent,
      MessageDelivery data) {
    super(553648129);
    this.type=type;
    this.notificationId=notificationId;
    this.timestamp=timestamp;
    if(persistent) this.persistent="ON";
    else this.persistent="OFF";
    this.data=data;
  }

  public ContactMessageNotification(DataBuffer dataBuffer) throws Exception {
    super(553648129, dataBuffer);
    readFrom(dataBuffer);
  }

  public MessageDelivery getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  /**
   * Only the exact, case-sensitive "ON" counts. "on", "OFF" or null all give false.
   */
  public boolean isPersistent() {
    if("ON".equals(persistent)) return true;
    return false;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  public void setData(MessageDelivery data) {
    this.data=data;
  }

  public void setNotificationId(String notificationId) {
    this.notificationId=notificationId;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp=timestamp;
  }

  public void setType(String type) {
    this.type=type;
  }

  @Override
  public String getEventName() {
    return "CONTACT_MESSAGE_NOTIFICATION";
  }
}
