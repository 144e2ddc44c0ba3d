/*
 * Holds a comment notification, made of four string fields plus a MessageComment payload, and
 * moves it to and from a DataBuffer. The same keys are used for reading and writing, and the
 * payload goes as a nested map under "data". Persistence is kept as the text "ON" or "OFF".
 * setPersistent, the full constructor and isPersistent map it to and from a boolean.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;
import app.messages.MessageComment;

public class MessageCommentNotification extends ApiBufferEvent {
  private String type;
  private String notificationId;
  private String timestamp;
  /**
   * Stored as text: "ON", "OFF", or whatever readFrom read, null if the key is absent.
   */
  private String persistent;
  private MessageComment data;

  public MessageCommentNotification() {
    super(553648131);
  }

  private void readFrom(DataBuffer dataBuffer) {
    type = dataBuffer.getStringOrDefault("type", null);
    notificationId = dataBuffer.getStringOrDefault("id", null);
    timestamp = dataBuffer.getStringOrDefault("timestamp", null);
    persistent = dataBuffer.getStringOrDefault("persistent", null);
    // If building the MessageComment throws, the exception is swallowed. data remains null, and
    // the four strings above keep their values.
    try {
      data = new MessageComment(dataBuffer, "data", false);
    } catch (Exception e) {}
  }

  public void setPersistent(boolean persistent) {
    if(persistent) this.persistent="ON";
    else this.persistent="OFF";
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    // The fields are written with no header before them, unlike the request classes that call
    // writeHeader.
    dataBuffer.putString("type", type);
    dataBuffer.putString("id", notificationId);
    dataBuffer.putString("timestamp", timestamp);
    dataBuffer.putString("persistent", persistent);
    // A null payload means no "data" entry is written.
    if(data!=null) dataBuffer.putMap("data", data.toMap());
    return dataBuffer.flush();
  }

  public MessageCommentNotification(String type, String notificationId, String timestamp, boolean persistent,
      MessageComment data) {
    super(553648131);
    this.type=type;
    this.notificationId=notificationId;
    this.timestamp=timestamp;
    if(persistent) this.persistent="ON";
    else this.persistent="OFF";
    this.data=data;
  }

  public MessageCommentNotification(DataBuffer dataBuffer) throws Exception {
    super(553648131, dataBuffer);
    readFrom(dataBuffer);
  }

  public MessageComment getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  /**
   * true only for the exact, case-sensitive text "ON". For example, "on" or null gives false.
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

  public void setData(MessageComment data) {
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
    return "MESSAGE_COMMENT_NOTIFICATION";
  }
}
