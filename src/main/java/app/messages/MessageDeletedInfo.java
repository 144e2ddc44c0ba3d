/*
 * Describes a deleted-message event made of an id, a type string, a timestamp, the acting user,
 * the deleted Comment and a GroupUsers context. The wire keys are "id", "type", "timestamp",
 * "active_subject", "pasive_subject" and "context", and readFrom, writeTo and toMap must agree on
 * each of them. Strings are read with null as the default, and each nested model is built from the
 * raw value of its key in its own try block. equals and hashCode cover all six fields. The
 * constructors taking a buffer and parse all end in readFrom.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageDeletedInfo extends SerializableModel {

  /**
   * Type value callers can put in type; this class never assigns it itself, so it must come
   * through the constructor or setType.
   */
  public static final String MESSAGE_DELETED_INFO_TYPE = "MESSAGE_DELETED_INFO";

  private String identifier;

  private String type;

  private String timestamp;

  private UserProfile user;

  private Comment message;

  private GroupUsers context;

  public MessageDeletedInfo() {}

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o instanceof MessageDeletedInfo) {
      MessageDeletedInfo other = (MessageDeletedInfo) o;

      // Every field is compared null-safely, and any single mismatch, including null against
      // non-null, makes the result false.
      return (this.identifier == null
              ? other.identifier == null
              : this.identifier.equals(other.identifier))
          && (this.type == null ? other.type == null : this.type.equals(other.type))
          && (this.timestamp == null
              ? other.timestamp == null
              : this.timestamp.equals(other.timestamp))
          && (this.user == null ? other.user == null : this.user.equals(other.user))
          && (this.message == null ? other.message == null : this.message.equals(other.message))
          && (this.context == null ? other.context == null : this.context.equals(other.context));
    }

    return false;
  }

  /**
   * Only non-null fields become entries, and nested models are stored as their own toMap results
   * rather than as objects.
   */
  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> m = new HashMap<>();
    if (null != this.identifier) {
      m.put("id", this.identifier);
    }
    if (null != this.type) {
      m.put("type", this.type);
    }
    if (null != this.timestamp) {
      m.put("timestamp", this.timestamp);
    }
    if (null != this.user) {
      m.put("active_subject", this.user.toMap());
    }
    if (null != this.message) {
      // The key is spelled "pasive_subject" exactly as readFrom and writeTo use it; changing it in
      // one place alone breaks the round trip.
      m.put("pasive_subject", this.message.toMap());
    }
    if (null != this.context) {
      m.put("context", this.context.toMap());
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
    str += "Identifier : " + this.identifier;
    str += ", " + "Type : " + this.type;
    str += ", " + "Timestamp : " + this.timestamp;
    str += ", " + "User : " + this.user;
    str += ", " + "Message : " + this.message;
    str += ", " + "Context : " + this.context;
    return str + "\n";
  }

  /**
   * The strings are read first. Each nested read may then fail on its own without stopping the
   * next one, and a failed read keeps the field's previous value.
   */
  public void readFrom(DataBuffer buf) {
    this.identifier = buf.getStringOrDefault("id", null);
    this.type = buf.getStringOrDefault("type", null);
    this.timestamp = buf.getStringOrDefault("timestamp", null);
    try {
      this.user = new UserProfile(buf, "active_subject", false);
    } catch (Exception e) {
      // ignore
    }
    try {
      this.message = new Comment(buf, "pasive_subject", false);
    } catch (Exception e) {
      // ignore
    }
    try {
      this.context = new GroupUsers(buf, "context", false);
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * String fields go to putString even when null, while null nested models are skipped; toMap, by
   * contrast, leaves null strings out entirely.
   */
  public void writeTo(DataBuffer buf) throws Exception {
    buf.putString("id", this.identifier);
    buf.putString("type", this.type);
    buf.putString("timestamp", this.timestamp);
    if (null != this.user) {
      buf.putMap("active_subject", this.user.toMap());
    }
    if (null != this.message) {
      buf.putMap("pasive_subject", this.message.toMap());
    }
    if (null != this.context) {
      buf.putMap("context", this.context.toMap());
    }
  }

  public MessageDeletedInfo(DataBuffer buf) throws Exception {
    readFrom(buf);
  }

  /**
   * The parent buffer is copied so this read does not alter it. Serialized true sets the field's
   * text as the copy's source; false sets its raw value.
   */
  public MessageDeletedInfo(DataBuffer parent, String field, boolean serialized) throws Exception {
    DataBuffer buf = parent.copy();
    if (serialized) {
      buf.setSource(parent.getText(field));
    } else {
      buf.setValue(parent.getRaw(field));
    }
    readFrom(buf);
  }

  public MessageDeletedInfo(
      String identifier,
      String type,
      String timestamp,
      UserProfile user,
      Comment message,
      GroupUsers context) {
    this.identifier = identifier;
    this.type = type;
    this.timestamp = timestamp;
    this.user = user;
    this.message = message;
    this.context = context;
  }

  public void setContext(GroupUsers context) {
    this.context = context;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  public void setMessage(Comment message) {
    this.message = message;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUser(UserProfile user) {
    this.user = user;
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal instances get equal hash codes.
    return Objects.hash(
        this.identifier, this.type, this.timestamp, this.user, this.message, this.context);
  }

  @Override
  public MessageDeletedInfo parse(DataBuffer buf) throws Exception {
    return new MessageDeletedInfo(buf);
  }

  public GroupUsers getContext() {
    return context;
  }

  public String getIdentifier() {
    return identifier;
  }

  public Comment getMessage() {
    return message;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  public UserProfile getUser() {
    return user;
  }
}
