/*
 * Holds a mention notification, made of four string fields plus a DirectMessage payload, and moves
 * it to and from a DataBuffer. readFrom and write share their keys, and the payload is carried as
 * a nested map under "data". Persistence is stored as the text "ON" or "OFF". setPersistent, the
 * full constructor and isPersistent translate between that text and a boolean.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;
import app.messages.DirectMessage;

public class MentionUserNotification extends ApiBufferEvent {
  private String type;
  private String notificationId;
  private String timestamp;
  /**
   * Text, not boolean: "ON", "OFF", or the raw value readFrom found, null when the key is missing.
   */
  private String persistent;
  private DirectMessage data;

  public MentionUserNotification() {
    super(553648170);
  }

  private void readFrom(DataBuffer dataBuffer) {
    type = dataBuffer.getStringOrDefault("type", null);
    notificationId = dataBuffer.getStringOrDefault("id", null);
    timestamp = dataBuffer.getStringOrDefault("timestamp", null);
    persistent = dataBuffer.getStringOrDefault("persistent", null);
    // An exception while building the DirectMessage is dropped. data stays null, and the strings
    // already read are kept.
    try {
      data = new DirectMessage(dataBuffer, "data", false);
    } catch (Exception e) {}
  }

  public void setPersistent(boolean persistent) {
    if(persistent) this.persistent="ON";
    else this.persistent="OFF";
  }

  @Override
  public int write(DataBuffer dataBuffer) throws Exception {
    // No header is written, so the fields open the buffer directly, unlike the request classes.
    dataBuffer.putString("type", type);
    dataBuffer.putString("id", notificationId);
    dataBuffer.putString("timestamp", timestamp);
    dataBuffer.putString("persistent", persistent);
    // Without a payload, the "data" key is left out entirely.
    if(data!=null) dataBuffer.putMap("data", data.toMap());
    return dataBuffer.flush();
  }

  public MentionUserNotification(String type, String notificationId, String timestamp, boolean persistent,
      DirectMessage data) {
    super(553648170);
    this.type=type;
    this.notificationId=notificationId;
    this.timestamp=timestamp;
    if(persistent) this.persistent="ON";
    else this.persistent="OFF";
    this.data=data;
  }

  public MentionUserNotification(DataBuffer dataBuffer) throws Exception {
    super(553648170, dataBuffer);
    readFrom(dataBuffer);
  }

  public DirectMessage getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  /**
   * Only an exact, case-sensitive "ON" returns true. Any other text, or null, returns false.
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

  public void setData(DirectMessage data) {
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
    return "MENTION_USER_NOTIFICATION";
  }
}
