/*
 * Carries a notification that a phone was accepted: a type, an id, a timestamp, an ON/OFF
 * persistence string and a CallInvitation under "data". Decoding goes through readFields from the
 * buffer constructor, and write emits the same keys back. The layout matches the other
 * notification classes here; only the data model differs.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.CallInvitation;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

/** Notification that a phone was accepted. */
public class PhoneAcceptedNotification extends ApiBufferEvent {

  public PhoneAcceptedNotification() {
    super(553648165);
  }

  /**
   * The "id" key fills notificationId, and absent string keys become null.
   */
  private void readFields(DataBuffer buffer) {
    type = buffer.getStringOrDefault("type", null);
    notificationId = buffer.getStringOrDefault("id", null);
    timestamp = buffer.getStringOrDefault("timestamp", null);
    persistent = buffer.getStringOrDefault("persistent", null);
    // A failure while building the CallInvitation is swallowed, so the notification still decodes
    // with data not set. Write then leaves out the data key.
    try {
      data = new CallInvitation(buffer, "data", false);
    } catch (Exception ignore) {
    }
  }

  public void setPersistent(boolean persistent) {
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    buffer.putString("type", type);
    buffer.putString("id", notificationId);
    buffer.putString("timestamp", timestamp);
    buffer.putString("persistent", persistent);
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  /**
   * The boolean is turned into "ON" or "OFF" here, so this constructor never leaves the flag null.
   */
  public PhoneAcceptedNotification(String type, String notificationId, String timestamp,
      boolean persistent, CallInvitation data) {
    super(553648165);
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
    this.data = data;
  }

  public PhoneAcceptedNotification(DataBuffer buffer) throws Exception {
    super(553648165, buffer);
    readFields(buffer);
  }

  public CallInvitation getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  /**
   * Only the exact text "ON" gives true; null or any other text gives false.
   */
  public boolean isPersistent() {
    if ("ON".equals(persistent))
      return true;
    return false;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  private CallInvitation data;
  private String notificationId;
  private String persistent;
  private String timestamp;
  private String type;

  public void setData(CallInvitation data) {
    this.data = data;
  }

  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override public String getEventName() {
    return "PHONE_ACCEPTED_NOTIFICATION";
  }
}
