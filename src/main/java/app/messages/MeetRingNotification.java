/*
 * Models a ring notification with a type, an id, a timestamp, an ON/OFF persistence flag and a
 * nested ActiveCall under "data". The flag is kept as the wire string, so it passes through
 * readFields, writeFields and toMap unchanged. Callers see it as a boolean through isPersistent
 * and set it through the boolean constructor or setPersistent. The nested call is read from the
 * "data" entry of the same buffer and written back as its toMap result.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetRingNotification extends SerializableModel {
  public static final String MEET_RING_ACK_TYPE = "MEET_RING_ACK";

  private String type;

  /**
   * Stored under the key "id", not "notificationId", in readFields, writeFields and toMap.
   */
  private String notificationId;

  private String timestamp;

  // "ON" or "OFF"
  private String persistent;

  private ActiveCall data;

  /**
   * Strings use null as their default. The ActiveCall is built in a try block after the four
   * strings are already read, so a failure there leaves data at its earlier value, which is null
   * on a fresh instance.
   */
  public void readFields(final DataBuffer buffer) {
    type = buffer.getStringOrDefault("type", null);
    notificationId = buffer.getStringOrDefault("id", null);
    timestamp = buffer.getStringOrDefault("timestamp", null);
    persistent = buffer.getStringOrDefault("persistent", null);
    try {
      data = new ActiveCall(buffer, "data", false);
    } 
    catch (Exception e) {}
  }

  /**
   * The four strings always go to putString, even when null; data is written only when non-null.
   */
  public void writeFields(final DataBuffer buffer) throws Exception {
    buffer.putString("type", type);
    buffer.putString("id", notificationId);
    buffer.putString("timestamp", timestamp);
    buffer.putString("persistent", persistent);
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
  }

  @Override
  public boolean equals(Object arg) {
    boolean retVal = false;
    if (this == arg) {
      return true;
    }
    if (arg instanceof MeetRingNotification) {
      MeetRingNotification obj = (MeetRingNotification) arg;
      retVal = ((type == null) ? (obj.type == null) : type.equals(obj.type));
      retVal = retVal && ((notificationId == null) ? (obj.notificationId == null) : notificationId.equals(obj.notificationId));
      retVal = retVal && ((timestamp == null) ? (obj.timestamp == null) : timestamp.equals(obj.timestamp));
      // Compares persistent as the raw string, so "off" and "OFF" are unequal even though
      // isPersistent gives false for both.
      retVal = retVal && ((persistent == null) ? (obj.persistent == null) : persistent.equals(obj.persistent));
      retVal = retVal && ((data == null) ? (obj.data == null) : data.equals(obj.data));
    }
    return retVal;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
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
    if (data != null) {
      retVal.put("data", data.toMap());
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
    retVal += ", Data : " + this.data;
    retVal += "\n";
    return retVal;
  }

  public MeetRingNotification() {
  }

  public MeetRingNotification(final DataBuffer buffer) throws Exception {
    readFields(buffer);
  }

  public MeetRingNotification(final DataBuffer buffer, final String key, final boolean isJson) throws Exception {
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
   * True only for the exact string "ON"; "OFF", null, or any other value read from a buffer, such
   * as "on", gives false.
   */
  public boolean isPersistent() {
    return "ON".equals(this.persistent);
  }

  public ActiveCall getData() {
    return this.data;
  }

  /**
   * The boolean becomes "ON" or "OFF", so instances built here never hold a null persistent value.
   */
  public MeetRingNotification(final String type, final String notificationId, final String timestamp, final boolean persistent, final ActiveCall data) {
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
   * Uses the same mapping as the constructor. There is no setter for the raw string, so only
   * readFields can store a value other than "ON" or "OFF".
   */
  public void setPersistent(final boolean persistent) {
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  public void setData(final ActiveCall data) {
    this.data = data;
  }

  @Override
  public int hashCode() {
    // Hashes the raw persistent string, matching what equals compares.
    return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent, this.data);
  }

  @Override
  public MeetRingNotification parse(final DataBuffer buffer) throws Exception {
    return new MeetRingNotification(buffer);
  }
}
