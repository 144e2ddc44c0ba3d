/*
 * Models a notification of four strings: a type, an id stored under "id", a timestamp, and an
 * ON/OFF persistence flag. It has the same shape as the ring notification but carries no nested
 * payload. The flag stays a wire string for reading, writing, equality and hashing, and is turned
 * into a boolean only by isPersistent.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NewsfeedCheckNotification extends SerializableModel {
  public static final String NEWSFEED_CHECK_TYPE = "NEWSFEED_CHECK";

  private String type;

  private String notificationId;

  private String timestamp;

  // "ON" or "OFF"
  private String persistent;

  /**
   * Each read passes null as the default, and all four fields are overwritten on every call.
   */
  public void readFields(final DataBuffer buffer) {
    type = buffer.getStringOrDefault("type", null);
    notificationId = buffer.getStringOrDefault("id", null);
    timestamp = buffer.getStringOrDefault("timestamp", null);
    persistent = buffer.getStringOrDefault("persistent", null);
  }

  /**
   * All four fields are passed to putString whether or not they are null, unlike toMap, which
   * omits nulls.
   */
  public void writeFields(final DataBuffer buffer) throws Exception {
    buffer.putString("type", type);
    buffer.putString("id", notificationId);
    buffer.putString("timestamp", timestamp);
    buffer.putString("persistent", persistent);
  }

  @Override
  public boolean equals(Object arg) {
    boolean retVal = false;
    if (this == arg) {
      return true;
    }
    if (arg instanceof NewsfeedCheckNotification) {
      NewsfeedCheckNotification obj = (NewsfeedCheckNotification) arg;
      retVal = ((type == null) ? (obj.type == null) : type.equals(obj.type));
      retVal = retVal && ((notificationId == null) ? (obj.notificationId == null) : notificationId.equals(obj.notificationId));
      retVal = retVal && ((timestamp == null) ? (obj.timestamp == null) : timestamp.equals(obj.timestamp));
      // Raw string comparison: notifications holding "OFF" and null are unequal here, though
      // isPersistent returns false for both.
      retVal = retVal && ((persistent == null) ? (obj.persistent == null) : persistent.equals(obj.persistent));
    }
    return retVal;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // A notification from the no-argument constructor yields an empty map, since every field
    // starts null.
    final Map<String, Object> retVal = new HashMap<>();
    if (type != null) {
      retVal.put("type", type);
    }
    if (notificationId != null) {
      retVal.put("id", notificationId);
    }
    if (timestamp != null) {
      retVal.put("timestamp", timestamp);
    }
    if (persistent != null) {
      retVal.put("persistent", persistent);
    }
    return retVal;
  }

  @Override
  public String serialize(final DataBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public String toString() {
    String retVal = "Type : " + this.type;
    retVal += ", NotificationId : " + this.notificationId;
    retVal += ", Timestamp : " + this.timestamp;
    retVal += ", Persistent : " + this.persistent;
    retVal += "\n";
    return retVal;
  }

  public NewsfeedCheckNotification() {
  }

  public NewsfeedCheckNotification(final DataBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * Loads the entry under key into a copy of buffer, as a raw value when isJson is false or as
   * text when true, then reads the four fields from that copy.
   */
  public NewsfeedCheckNotification(final DataBuffer buffer, final String key, final boolean isJson) throws Exception {
    final DataBuffer dbuffer = buffer.copy();
    if (!isJson) {
      dbuffer.setValue(buffer.getRaw(key));
    } else {
      dbuffer.setSource(buffer.getText(key));
    }
    readFields(dbuffer);
  }

  public String getType() {
    return this.type;
  }

  public String getNotificationId() {
    return this.notificationId;
  }

  public String getTimestamp() {
    return this.timestamp;
  }

  /**
   * Only the exact string "ON" gives true; null, "OFF" and any other value read from a buffer give
   * false.
   */
  public boolean isPersistent() {
    return "ON".equals(this.persistent);
  }

  /**
   * Stores "ON" or "OFF" from the boolean, so this constructor never leaves persistent null,
   * unlike the no-argument one.
   */
  public NewsfeedCheckNotification(final String type, final String notificationId, final String timestamp, final boolean persistent) {
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  public void setType(final String type) {
    this.type = type;
  }

  public void setNotificationId(final String notificationId) {
    this.notificationId = notificationId;
  }

  public void setTimestamp(final String timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * This is the only setter for the flag. Because it writes "ON" or "OFF", a null or any other
   * value can come only from readFields or the no-argument constructor.
   */
  public void setPersistent(final boolean persistent) {
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent);
  }

  @Override
  public NewsfeedCheckNotification parse(final DataBuffer buffer) throws Exception {
    return new NewsfeedCheckNotification(buffer);
  }
}
