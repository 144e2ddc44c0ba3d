/*
 * Reads its Comment from the "message_profile" entry of a buffer and writes it back there as the
 * Comment's toMap output. writeFields and toMap both leave it out when null, so an empty wrapper
 * writes nothing to a buffer and maps to an empty map. Its equals accepts only
 * MessageProfileWrapper arguments, so a MessageProfileHolder built from the same Comment compares
 * unequal.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds one Comment, carried in the buffer under "message_profile".
 */
public class MessageProfileWrapper extends SerializableModel {
  private Comment messageProfile;

  /**
   * Any exception while building the Comment is swallowed. The assignment is then skipped, so the
   * field keeps its previous value, which is null on a fresh instance.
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
    if (arg instanceof MessageProfileWrapper) {
      MessageProfileWrapper obj = (MessageProfileWrapper) arg;
      // Delegates to Comment.equals. Two wrappers with null messages are equal.
      retVal = ((messageProfile == null) ? (obj.messageProfile == null) : messageProfile.equals(obj.messageProfile));
    }
    return retVal;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // An empty map comes back when messageProfile is null.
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
    String retVal = "Message : " + this.messageProfile;
    retVal += "\n";
    return retVal;
  }

  public MessageProfileWrapper() {
  }

  public MessageProfileWrapper(final DataBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * With isJson false the raw value under key becomes the copy's value; with isJson true the text
   * under key becomes its source. readFields then reads the copy.
   */
  public MessageProfileWrapper(final DataBuffer buffer, final String key, final boolean isJson) throws Exception {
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

  public MessageProfileWrapper(final Comment messageProfile) {
    this.messageProfile = messageProfile;
  }

  public void setMessageProfile(final Comment messageProfile) {
    this.messageProfile = messageProfile;
  }

  @Override
  public int hashCode() {
    // Hashes the single Comment, consistent with equals delegating to Comment.equals.
    return Objects.hash(this.messageProfile);
  }

  @Override
  public MessageProfileWrapper parse(final DataBuffer buffer) throws Exception {
    return new MessageProfileWrapper(buffer);
  }
}
