/*
 * Wraps a single Comment stored under "message_profile", reading it from that keyed entry of the
 * buffer and writing it back as the Comment's toMap result. writeFields and toMap both skip it
 * when null, so an empty holder writes nothing and maps to an empty map. equals checks instanceof
 * MessageProfileHolder, so a MessageProfileWrapper with the same Comment is never equal to it.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageProfileHolder extends SerializableModel {
  private Comment messageProfile;

  /**
   * An exception from Comment is swallowed and the field keeps its prior value, which is null on
   * a fresh instance.
   */
  public void readFields(final DataBuffer buffer) {
    try {
      messageProfile = new Comment(buffer, "message_profile", false);
    } 
    catch (Exception e) {}
  }

  public void writeFields(final DataBuffer buffer) throws Exception {
    if (messageProfile != null) {
      buffer.putMap("message_profile", messageProfile.toMap());
    }
  }

  @Override
  public boolean equals(Object arg) {
    boolean retVal = false;
    if (this == arg) {
      return true;
    }
    if (arg instanceof MessageProfileHolder) {
      MessageProfileHolder obj = (MessageProfileHolder) arg;
      // Delegates to Comment.equals; two holders with null profiles are equal, and a null against
      // a non-null is not.
      retVal = ((messageProfile == null) ? (obj.messageProfile == null) : messageProfile.equals(obj.messageProfile));
    }
    return retVal;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    final Map<String, Object> retVal = new HashMap<>();
    if (messageProfile != null) {
      retVal.put("message_profile", messageProfile.toMap());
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
    // The label reads "Message"; the Comment prints through its own toString, and the result ends
    // with a newline.
    String retVal = "Message : " + this.messageProfile;
    retVal += "\n";
    return retVal;
  }

  public MessageProfileHolder() {
  }

  public MessageProfileHolder(final DataBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * The entry under key is loaded into a copy of buffer, raw when isJson is false and as text when
   * true, before readFields looks for "message_profile" inside it.
   */
  public MessageProfileHolder(final DataBuffer buffer, final String key, final boolean isJson) throws Exception {
    final DataBuffer dbuffer = buffer.copy();
    if (!isJson) {
      dbuffer.setValue(buffer.getRaw(key));
    } else {
      dbuffer.setSource(buffer.getText(key));
    }
    readFields(dbuffer);
  }

  public Comment getMessageProfile() {
    return this.messageProfile;
  }

  public MessageProfileHolder(final Comment messageProfile) {
    this.messageProfile = messageProfile;
  }

  public void setMessageProfile(final Comment messageProfile) {
    this.messageProfile = messageProfile;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.messageProfile);
  }

  @Override
  public MessageProfileHolder parse(final DataBuffer buffer) throws Exception {
    return new MessageProfileHolder(buffer);
  }
}
