/*
 * Pairs a call identifier with the UserProfile of the call's active subject, kept under the keys
 * "call_id" and "active_subject". Both buffer constructors fill the fields through readFrom.
 * writeTo and toMap emit the same keys. equals and hashCode cover both fields, each compared
 * null-safely, so the two stay consistent.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallSession extends SerializableModel{

  public CallSession() {
  }

  @Override
  public boolean equals( Object object) {
    boolean equals = false;

    if (this == object) {
      equals = true;
    } else {
      if (object instanceof CallSession) {
        CallSession call = (CallSession)object;

        equals = (callId == null ? call.callId == null : callId.equals(call.callId))
            && (user == null ? call.user == null : user.equals(call.user));

      }
    }

    return equals;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    if (callId != null) {
      map.put("call_id", callId);
    }

    if (user != null) {
      // The user field travels as "active_subject", not "user", in toMap, writeTo and readFrom
      // alike.
      map.put("active_subject", user.toMap());
    }

    return map;
  }

  @Override
  public String serialize(DataBuffer buffer) throws Exception {
    writeTo(buffer);

    return buffer.toString();
  }

  @Override
  public String toString() {
    String text = "";

    text = text+"CallId : "+this.callId;
    text = text+", User : "+this.user;

    return text+"\n";
  }

  public void readFrom(DataBuffer buffer) {
    // The null default leaves callId null when the buffer has no string for "call_id".
    this.callId = buffer.getStringOrDefault("call_id", null);


    // If the nested UserProfile cannot be built, the exception is swallowed and user keeps its
    // previous value.
    try {
      this.user = new UserProfile(buffer, "active_subject", false);
    } catch (Exception ex) {
    }
  }

  public void writeTo(final DataBuffer buffer) throws Exception {

    // call_id is put even when callId is null, while toMap leaves null keys out. For example, a
    // session with callId "c1" and no user maps to {"call_id"="c1"} only.
    buffer.putString("call_id", this.callId);

    if ( this.user != null) {
      buffer.putMap("active_subject", this.user.toMap());
    }
  }

  public CallSession(DataBuffer buffer) throws Exception {
    readFrom(buffer);
  }

  /**
   * Works on a copy of the outer buffer holding just the named field, as text or as a raw value,
   * so readFrom sees the nested object's keys.
   */
  public CallSession(DataBuffer buffer, String field, boolean fromText) throws Exception {
    DataBuffer subBuffer = buffer.copy();

    if (fromText) {
      subBuffer.setSource(buffer.getText(field));
    } else {
      subBuffer.setValue(buffer.getRaw(field));
    }

    readFrom(subBuffer);
  }

  public CallSession(String callId, UserProfile user) {
    this.callId = callId;
    this.user = user;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.callId,this.user);
  }

  @Override
  public CallSession parse(DataBuffer buffer) throws Exception {
    return new CallSession(buffer);
  }

  private String callId;
  private UserProfile user;

  public String getCallId() {
    return this.callId;
  }

  public UserProfile getUser() {
    return this.user;
  }

  public void setCallId(String callId) {
    this.callId = callId;
  }

  public void setUser(UserProfile user) {
    this.user = user;
  }
}
