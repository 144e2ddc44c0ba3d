/*
 * Holds a user under "active_subject", a call id under "call_id" and a device id under
 * "device_id", and moves them between an object and a DataBuffer. readFrom builds the nested
 * UserProfile from the raw value of "active_subject" and reads both strings with null as the
 * default. writeTo and toMap write the same keys back. equals, hashCode and toString use only the
 * user and the call id, so two instances that differ only in device id compare equal.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallInfo extends SerializableModel {

  private UserProfile user;

  private String callId;

  /** The device that acted on the call (key device_id). */
  private String deviceId;

  public CallInfo() {}

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o instanceof CallInfo) {
      CallInfo other = (CallInfo) o;

      // Null-safe comparison: two null users are equal, and a null on one side only makes the
      // result false.
      return (this.user == null ? other.user == null : this.user.equals(other.user))
          && (this.callId == null ? other.callId == null : this.callId.equals(other.callId));
    }

    return false;
  }

  /**
   * Null fields are left out of the map rather than mapped to null, so a missing key means the
   * field was null.
   */
  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> m = new HashMap<>();
    if (null != this.user) {
      m.put("active_subject", this.user.toMap());
    }
    if (null != this.callId) {
      m.put("call_id", this.callId);
    }
    if (null != this.deviceId) {
      m.put("device_id", this.deviceId);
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
    str += "User : " + this.user;
    str += ", " + "CallId : " + this.callId;
    return str + "\n";
  }

  public void readFrom(DataBuffer buf) {
    try {
      // A failure to build the profile is swallowed and leaves user as it was, while the two
      // strings below are still read.
      this.user = new UserProfile(buf, "active_subject", false);
    } catch (Exception e) {
      // ignore
    }
    this.callId = buf.getStringOrDefault("call_id", null);
    this.deviceId = buf.getStringOrDefault("device_id", null);
  }

  public void writeTo(DataBuffer buf) throws Exception {
    if (null != this.user) {
      buf.putMap("active_subject", this.user.toMap());
    }
    // Unlike the user, the strings are handed to putString even when null.
    buf.putString("call_id", this.callId);
    buf.putString("device_id", this.deviceId);
  }

  public CallInfo(DataBuffer buf) throws Exception {
    readFrom(buf);
  }

  /**
   * The parent is copied so it is not changed. Serialized true takes the field as text and sets it
   * as the copy's source; false sets its raw value.
   */
  public CallInfo(DataBuffer parent, String field, boolean serialized) throws Exception {
    DataBuffer buf = parent.copy();
    if (serialized) {
      buf.setSource(parent.getText(field));
    } else {
      buf.setValue(parent.getRaw(field));
    }
    readFrom(buf);
  }

  public CallInfo(UserProfile user, String callId) {
    this.user = user;
    this.callId = callId;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.user, this.callId);
  }

  @Override
  public CallInfo parse(DataBuffer buf) throws Exception {
    return new CallInfo(buf);
  }

  public String getCallId() {
    return callId;
  }

  public UserProfile getUser() {
    return user;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setCallId(String callId) {
    this.callId = callId;
  }

  public void setUser(UserProfile user) {
    this.user = user;
  }
}
