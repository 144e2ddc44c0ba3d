/*
 * Carries a group invitation notification: a type, an id, a timestamp, an ON/OFF persistence
 * string and a UserGroupProfile under "data". It uses the same key layout as
 * ChatMetadataNotification, except the data entry is always decoded as a UserGroupProfile rather
 * than chosen by a parser. The buffer constructor decodes through readFields, and write emits the
 * same keys back.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import app.messages.UserGroupProfile;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

/** Notification to invite the user to a group. */
public class GroupInvitationNotification extends ApiBufferEvent {

  public GroupInvitationNotification() {
    super(553648128);
  }

  /**
   * The "id" key fills notificationId, and any missing string key gives null.
   */
  private void readFields(DataBuffer buffer) {
    type = buffer.getStringOrDefault("type", null);
    notificationId = buffer.getStringOrDefault("id", null);
    timestamp = buffer.getStringOrDefault("timestamp", null);
    persistent = buffer.getStringOrDefault("persistent", null);
    // Any exception while building the profile is swallowed. A missing or malformed data entry
    // still yields a notification, with data not set, and write then leaves out the data key.
    try {
      data = new UserGroupProfile(buffer, "data", false);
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
   * The boolean becomes "ON" or "OFF" here, just as in setPersistent, so an instance built this
   * way never holds a null flag.
   */
  public GroupInvitationNotification(String type, String notificationId, String timestamp,
      boolean persistent, UserGroupProfile data) {
    super(553648128);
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

  public GroupInvitationNotification(DataBuffer buffer) throws Exception {
    super(553648128, buffer);
    readFields(buffer);
  }

  public UserGroupProfile getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  /**
   * Returns true only for exactly "ON"; a decoded value such as null or "yes" reads as false.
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

  private UserGroupProfile data;
  private String notificationId;
  private String persistent;
  private String timestamp;
  private String type;

  public void setData(UserGroupProfile data) {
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
    return "GROUP_INVITATION_NOTIFICATION";
  }
}
