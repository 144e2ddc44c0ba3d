/*
 * Holds a Comment under the key "message_profile" together with the list of UserProfile watchers
 * under "watchers". readFrom fills both fields and is reached from both buffer constructors.
 * writeTo and toMap write the same keys back out. equals and hashCode cover both fields. The list
 * is compared with the List's own equals, so the order of the watchers matters.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A Comment under "message_profile" together with the list of users watching it.
 */
public class MessageWatchers extends SerializableModel{

  public MessageWatchers() {
  }

  @Override
  public boolean equals( Object object) {
    boolean equals = false;

    if (this == object) {
      equals = true;
    } else {
      if (object instanceof MessageWatchers) {
        MessageWatchers watchers = (MessageWatchers)object;

        // Inside this expression the local variable named watchers is the other MessageWatchers,
        // while this.watchers is the list. watchers.watchers therefore reads the other object's
        // list.
        equals = (message == null ? watchers.message == null : message.equals(watchers.message))
            && (this.watchers == null ? watchers.watchers == null : this.watchers.equals(watchers.watchers));

      }
    }

    return equals;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    if (message != null) {
      map.put("message_profile", message.toMap());
    }

    if (watchers != null) {
      // The list is turned into a list of maps through SerializableModel.toMapList before it is
      // stored.
      map.put("watchers", SerializableModel.toMapList(watchers));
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

    text = text+"Message : "+this.message;
    text = text+", Watchers : "+this.watchers;

    return text+"\n";
  }

  public void readFrom(DataBuffer buffer) {

    // If building the Comment throws, the exception is swallowed and message keeps its previous
    // value.
    try {
      // The message.
      this.message = new Comment(buffer, "message_profile", false);
    } catch (Exception ex) {
    }

    // An empty UserProfile serves only as the object readList is called on. The list it returns
    // replaces watchers even when the key is missing, with no try block around it.
    this.watchers = new UserProfile().readList (buffer, "watchers", false);


  }

  public void writeTo(final DataBuffer buffer) throws Exception {
    if (this.message != null) {
      // The message.
      buffer.putMap("message_profile", this.message.toMap());
    }

    // Unlike toMap, which skips a null list, this line always calls putCollection for "watchers".
    buffer.putCollection("watchers", SerializableModel.toMapList(this.watchers));
  }

  public MessageWatchers(DataBuffer buffer) throws Exception {
    readFrom(buffer);
  }

  /**
   * Narrows a copy of the outer buffer to the named field before reading, as text or as a raw
   * value.
   */
  public MessageWatchers(DataBuffer buffer, String field, boolean fromText) throws Exception {
    DataBuffer subBuffer = buffer.copy();

    if (fromText) {
      subBuffer.setSource(buffer.getText(field));
    } else {
      subBuffer.setValue(buffer.getRaw(field));
    }

    readFrom(subBuffer);
  }

  public MessageWatchers( Comment message, List<UserProfile> watchers) {
    this.message = message;
    this.watchers = watchers;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.message,this.watchers);
  }

  @Override
  public MessageWatchers parse(DataBuffer buffer) throws Exception {
    return new MessageWatchers(buffer);
  }

  private Comment message;
  private List<UserProfile> watchers;

  public Comment getMessage() {
    return this.message;
  }

  public List<UserProfile> getWatchers() {
    return this.watchers;
  }

  public void setMessage( Comment message) {
    this.message = message;
  }

  public void setWatchers( List<UserProfile> watchers) {
    this.watchers = watchers;
  }
}
