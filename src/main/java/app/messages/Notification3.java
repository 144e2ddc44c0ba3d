/*
 * Carries a notification made of a type, an id, a timestamp, an on/off persistence flag and a
 * UserProfileWrapper payload under "data". The flag is kept as the string "ON" or "OFF" so it
 * travels through the buffer as text. The boolean setter and the constructor write the flag, and
 * isPersistent reads it. readFrom takes the strings with null as the default and builds the
 * payload from the raw "data" value. writeTo and toMap write the same keys back.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Notification3 extends SerializableModel {

  /**
   * Type value callers can place in type; this class never assigns it itself.
   */
  public static final String CONTACT_UNREQUEST_TYPE = "CONTACT_UNREQUEST";

  private String type;

  private String notificationId;

  private String timestamp;

  /**
   * Holds "ON" or "OFF" when set through this class. When read from a buffer it holds whatever
   * string the "persistent" key carried, with null as the default.
   */
  private String persistent;

  private UserProfileWrapper data;

  public Notification3() {}

  /**
   * True stores "ON" and false stores "OFF", so this setter can never put the field back to null.
   */
  public void setPersistent(boolean persistent) {
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o instanceof Notification3) {
      Notification3 other = (Notification3) o;

      // The raw persistent strings are compared, so a null flag and "OFF" are unequal even though
      // isPersistent returns false for both.
      return (this.type == null ? other.type == null : this.type.equals(other.type))
          && (this.notificationId == null
              ? other.notificationId == null
              : this.notificationId.equals(other.notificationId))
          && (this.timestamp == null
              ? other.timestamp == null
              : this.timestamp.equals(other.timestamp))
          && (this.persistent == null
              ? other.persistent == null
              : this.persistent.equals(other.persistent))
          && (this.data == null ? other.data == null : this.data.equals(other.data));
    }

    return false;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> m = new HashMap<>();
    if (null != this.type) {
      m.put("type", this.type);
    }
    if (null != this.notificationId) {
      m.put("id", this.notificationId);
    }
    if (null != this.timestamp) {
      m.put("timestamp", this.timestamp);
    }
    if (null != this.persistent) {
      m.put("persistent", this.persistent);
    }
    if (null != this.data) {
      m.put("data", this.data.toMap());
    }
    return m;
  }

  @Override
  public String serialize(DataBuffer buf) throws Exception {
    writeTo(buf);
    return buf.toString();
  }

  @Override
  public String toString() {
    String str = "";
    str += "Type : " + this.type;
    str += ", " + "NotificationId : " + this.notificationId;
    str += ", " + "Timestamp : " + this.timestamp;
    str += ", " + "Persistent : " + this.persistent;
    str += ", " + "Data : " + this.data;
    return str + "\n";
  }

  public void readFrom(DataBuffer buf) {
    this.type = buf.getStringOrDefault("type", null);
    this.notificationId = buf.getStringOrDefault("id", null);
    this.timestamp = buf.getStringOrDefault("timestamp", null);
    // The value is kept as read, without mapping it to ON or OFF, so a received "on" makes
    // isPersistent return false.
    this.persistent = buf.getStringOrDefault("persistent", null);
    try {
      this.data = new UserProfileWrapper(buf, "data", false);
    } catch (Exception e) {
      // ignore
    }
  }

  public void writeTo(DataBuffer buf) throws Exception {
    buf.putString("type", this.type);
    buf.putString("id", this.notificationId);
    buf.putString("timestamp", this.timestamp);
    buf.putString("persistent", this.persistent);
    if (null != this.data) {
      buf.putMap("data", this.data.toMap());
    }
  }

  public Notification3(DataBuffer buf) throws Exception {
    readFrom(buf);
  }

  /**
   * The parent is copied so it stays unchanged. Serialized true sets the field's text as the
   * copy's source; false sets its raw value.
   */
  public Notification3(DataBuffer parent, String field, boolean serialized) throws Exception {
    DataBuffer buf = parent.copy();
    if (serialized) {
      buf.setSource(parent.getText(field));
    } else {
      buf.setValue(parent.getRaw(field));
    }
    readFrom(buf);
  }

  /**
   * The boolean is turned into "ON" or "OFF" the same way setPersistent does it.
   */
  public Notification3(
      String type,
      String notificationId,
      String timestamp,
      boolean persistent,
      UserProfileWrapper data) {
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

  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent, this.data);
  }

  @Override
  public Notification3 parse(DataBuffer buf) throws Exception {
    return new Notification3(buf);
  }

  public UserProfileWrapper getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  public boolean isPersistent() {
    // Only the exact string "ON" counts as true. "OFF", null or any other text, such as "on" or
    // "true", gives false.
    return "ON".equals(persistent) ? true : false;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  public void setData(UserProfileWrapper data) {
    this.data = data;
  }
}
