/*
 * Carries a typing activity notification: a type, an id, a timestamp, an ON/OFF persistence string
 * and a ToggleState under "data". The buffer constructor decodes through readFields, and write
 * sends the same keys back, so decode and encode stay symmetric. Every constructor passes one
 * fixed event code to ApiBufferEvent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.ToggleState;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

/** Notification reporting typing activity. */
public class TypingReportNotification extends ApiBufferEvent {

  public TypingReportNotification() {
    super(553648152);
  }

  /**
   * The "id" key fills notificationId, and missing string keys leave null.
   */
  private void readFields(DataBuffer buffer) {
    type = buffer.getStringOrDefault("type", null);
    notificationId = buffer.getStringOrDefault("id", null);
    timestamp = buffer.getStringOrDefault("timestamp", null);
    persistent = buffer.getStringOrDefault("persistent", null);
    // Exceptions while building the ToggleState are ignored, so a notification without usable data
    // still decodes, with data not set, and write then skips the data key.
    try {
      data = new ToggleState(buffer, "data", false);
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
   * The boolean becomes "ON" or "OFF" here, so a built instance always has a non-null flag.
   */
  public TypingReportNotification(String type, String notificationId, String timestamp,
      boolean persistent, ToggleState data) {
    super(553648152);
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

  public TypingReportNotification(DataBuffer buffer) throws Exception {
    super(553648152, buffer);
    readFields(buffer);
  }

  public ToggleState getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  /**
   * True only for exactly "ON"; null or "on" give false.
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

  private ToggleState data;
  private String notificationId;
  private String persistent;
  private String timestamp;
  private String type;

  public void setData(ToggleState data) {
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
    return "TYPING_REPORT_NOTIFICATION";
  }
}
