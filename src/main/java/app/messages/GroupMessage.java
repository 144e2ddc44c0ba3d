/*
 * Pairs a GroupInfo stored under "recipient" with a Comment stored under "message". readFrom
 * builds each nested model from the raw value of its key. writeTo and toMap write each model's
 * toMap result back under the same key and skip nulls. serialize fills the caller's buffer through
 * writeTo and returns its text, and the buffer constructors and parse go through readFrom.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupMessage extends SerializableModel {

  private GroupInfo group;

  private Comment message;

  public GroupMessage() {}

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o instanceof GroupMessage) {
      GroupMessage other = (GroupMessage) o;

      // Each side is compared null-safely, so an instance with both fields null equals another
      // with both fields null.
      return (this.group == null ? other.group == null : this.group.equals(other.group))
          && (this.message == null ? other.message == null : this.message.equals(other.message));
    }

    return false;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> m = new HashMap<>();
    if (null != this.group) {
      m.put("recipient", this.group.toMap());
    }
    if (null != this.message) {
      m.put("message", this.message.toMap());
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
    str += "Group : " + this.group;
    str += ", " + "Message : " + this.message;
    return str + "\n";
  }

  /**
   * The two reads sit in separate try blocks, so a bad recipient does not prevent the message from
   * being read. A failed read leaves that field unchanged.
   */
  public void readFrom(DataBuffer buf) {
    try {
      this.group = new GroupInfo(buf, "recipient", false);
    } catch (Exception e) {
      // ignore
    }
    try {
      this.message = new Comment(buf, "message", false);
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * Null fields are skipped entirely, so the buffer gets no key for them rather than an empty map.
   */
  public void writeTo(DataBuffer buf) throws Exception {
    if (null != this.group) {
      buf.putMap("recipient", this.group.toMap());
    }
    if (null != this.message) {
      buf.putMap("message", this.message.toMap());
    }
  }

  public GroupMessage(DataBuffer buf) throws Exception {
    readFrom(buf);
  }

  /**
   * Copying the parent keeps it unchanged. Serialized picks whether the field is read as text for
   * setSource or taken as a raw value.
   */
  public GroupMessage(DataBuffer parent, String field, boolean serialized) throws Exception {
    DataBuffer buf = parent.copy();
    if (serialized) {
      buf.setSource(parent.getText(field));
    } else {
      buf.setValue(parent.getRaw(field));
    }
    readFrom(buf);
  }

  public GroupMessage(GroupInfo group, Comment message) {
    this.group = group;
    this.message = message;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.group, this.message);
  }

  @Override
  public GroupMessage parse(DataBuffer buf) throws Exception {
    return new GroupMessage(buf);
  }

  public GroupInfo getGroup() {
    return group;
  }

  public Comment getMessage() {
    return message;
  }

  public void setGroup(GroupInfo group) {
    this.group = group;
  }

  public void setMessage(Comment message) {
    this.message = message;
  }
}
