/*
 * Records a sharing update, made up of an id, a type, a timestamp, the user concerned under
 * "active_subject" and a Group under "context". readFrom fills every field from a buffer and is
 * reached from both buffer constructors. writeTo and toMap give the reverse mapping. equals and
 * hashCode compare all five fields, each null-safely, so the two agree.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SharingStatus extends SerializableModel{

  public static final String STOPPED_SHARING = "STOPPED_SHARING_LL";

  /**
   * Constructor.
   */
  public SharingStatus() {
  }

  @Override
  public boolean equals( Object object) {
    boolean equals = false;

    if (this == object) {
      equals = true;
    } else {
      if (object instanceof SharingStatus) {
        SharingStatus status = (SharingStatus)object;

        // Two statuses are equal only when all five fields match pairwise, with a null field equal
        // only to a null field.
        equals = (identifier == null ? status.identifier == null : identifier.equals(status.identifier))
            && (type == null ? status.type == null : type.equals(status.type))
            && (timestamp == null ? status.timestamp == null : timestamp.equals(status.timestamp))
            && (user == null ? status.user == null : user.equals(status.user))
            && (context == null ? status.context == null : context.equals(status.context));

      }
    }

    return equals;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    if (identifier != null) {
      // The identifier field is sent under the key "id", the same key readFrom reads.
      map.put("id", identifier);
    }

    if (type != null) {
      map.put("type", type);
    }

    if (timestamp != null) {
      map.put("timestamp", timestamp);
    }

    if (user != null) {
      map.put("active_subject", user.toMap());
    }

    if (context != null) {
      map.put("context", context.toMap());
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

    text = text+"Identifier : "+this.identifier;
    text = text+", Type : "+this.type;
    text = text+", Timestamp : "+this.timestamp;
    text = text+", User : "+this.user;
    text = text+", Context : "+this.context;

    return text+"\n";
  }

  public void readFrom(DataBuffer buffer) {
    // Each string falls back to null when its key gives no string.
    this.identifier = buffer.getStringOrDefault("id", null);


    // The type of update.
    this.type = buffer.getStringOrDefault("type", null);


    // The timestamp when the update was made.
    this.timestamp = buffer.getStringOrDefault("timestamp", null);


    // The two nested objects are parsed in separate try blocks, so a broken "active_subject" does
    // not stop "context" from being read. Each failure is swallowed and leaves that field as it
    // was.
    try {
      // The user this status is for.
      this.user = new UserProfile(buffer, "active_subject", false);
    } catch (Exception ex) {
    }


    try {
      // context is built as a Group from its own key, in the same way as the user above.
      context = new Group(buffer, "context", false);
    } catch (Exception ex) {
    }
  }

  /**
   * Method: writeTo.
   * @param buffer The DataBuffer to write to.
   */
  public void writeTo(final DataBuffer buffer) throws Exception {

    // The three strings are written even when null, while user and context are written only when
    // present. toMap, by contrast, skips every null field.
    buffer.putString("id", this.identifier);

    // The type of update.
    buffer.putString("type", this.type);

    // The timestamp when the update was made.
    buffer.putString("timestamp", this.timestamp);

    if ( this.user != null) {
      // The user this status is for.
      buffer.putMap("active_subject", this.user.toMap());
    }

    if ( this.context != null) {
      buffer.putMap("context", this.context.toMap());
    }
  }

  public SharingStatus(com.renlenix.desktop.comms.base.DataBuffer buffer) throws Exception {
    readFrom(buffer);
  }

  /**
   * Reads from a copy of the outer buffer that holds just the named field, taken as text when
   * fromText is true and as the raw value otherwise.
   */
  public SharingStatus(com.renlenix.desktop.comms.base.DataBuffer buffer, String field, boolean fromText) throws Exception {
      DataBuffer subBuffer = buffer.copy();

      if (fromText) {
        subBuffer.setSource(buffer.getText(field));
      } else {
        subBuffer.setValue(buffer.getRaw(field));
      }

      readFrom(subBuffer);
    }

  /**
   * Stores every argument as given. Nothing is checked, so any of them may be null.
   */
  public SharingStatus(String identifier, String type, String timestamp, UserProfile user, Group context) {
    this.identifier = identifier;
    this.type = type;
    this.timestamp = timestamp;
    this.user = user;
    this.context = context;
  }

  private String identifier;
  private String type;
  private String timestamp;
  private UserProfile user;
  private Group context;
  public void setIdentifier(String identifier) {
    this.identifier = identifier;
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
    return Objects.hash(this.identifier,this.type,this.timestamp,this.user,this.context);
  }
  @Override
  public SharingStatus parse(DataBuffer buffer) throws Exception {
    return new SharingStatus(buffer);
  }
  public Group getContext() {
    return this.context;
  }
  public String getIdentifier() {
    return this.identifier;
  }
  public String getTimestamp() {
    return this.timestamp;
  }
  public String getType() {
    return this.type;
  }
  public UserProfile getUser() {
    return this.user;
  }
  public void setContext(Group context) {
    this.context = context;
  }
}
