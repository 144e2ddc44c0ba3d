package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps one SharedFile, stored as a nested map under "attachment_profile".
 */
public class Attachment extends SerializableModel {

  private SharedFile attachment;

  public Attachment() {
  }

  public Attachment(SharedFile attachment) {
    this.attachment = attachment;
  }

  /**
   * Factory method for object instantiation
   *
   * @param buffer the buffer containing the data
   *
   * @return a new object instance containing the received data
   * @throws Exception
   */
  @Override
  public Attachment parse(DataBuffer buffer) throws Exception {
    return new Attachment(buffer);
  }

  /**
   * Fill object with data from data buffer
   * @param buffer the buffer containing the data
   */
  public void readFields(DataBuffer buffer) {
    // If the nested entry cannot be parsed, the exception is dropped and attachment keeps its
    // previous value. That value is null after construction from a buffer. This is why readFields
    // declares no exception.
    try {
      this.attachment = new SharedFile(buffer, ATTACHMENTPROFILE, false);
    }
    catch (Exception ex) {
    }
}

  /**
   * Store object to data buffer
   * @param buffer the buffer containing the data
   * @throws java.lang.Exception
   */
  public void writeFields(final DataBuffer buffer) throws Exception {
    // With no attachment, nothing is written, and serialize returns the buffer's text as it was
    // passed in.
    if (this.attachment != null) {
      buffer.putMap(ATTACHMENTPROFILE, this.attachment.toMap());
    } 
  }

  /**
   * representation as string
   * @return
   */
  @Override
  public String toString() {
    String buf = "Attachment : " + this.attachment;
    buf += "\n";
    return buf;
  }

  @Override
  public String serialize(DataBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

/**
   *
   * Get the value of Attachment
   *
   * @return the value of Attachment
   *
   */
  public SharedFile getAttachment() {
    return this.attachment;
  }

  /**
   *
   * Set the value of Attachment
   *
   * @param newValue new value of Attachment
   *
   */
  public void setAttachment(SharedFile newValue) {
    this.attachment = newValue;
  }

  /**
   *
   * @param buffer
   * @param key
   * @param serialized if true, the buffer object is a serialized map
   * @throws Exception
   */
  public Attachment(DataBuffer buffer, String key, boolean serialized) throws Exception {
    // The child buffer holds the entry under key. If serialized is true, that entry is text to be
    // parsed; otherwise it is an already decoded value.
    DataBuffer childBuffer = buffer.copy();
    if (serialized) {
      childBuffer.setSource(buffer.getText(key));
    }
    else {
      childBuffer.setValue(buffer.getRaw(key));
    }
    readFields(childBuffer);
  }

  public Attachment(DataBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * EqualsS
   * @param obj
   * @return
   */
    @Override
  public boolean equals(Object obj) {
        if(this == obj) {
          return true;
        }
        if(obj instanceof Attachment) {
       Attachment other = (Attachment) obj;
       if( this.attachment == null ? other.attachment != null : !this.attachment.equals(other.attachment) ) return false;
       return true;
    }
     return false;
  }

  /**
   * Hash implementation
   * @return
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.attachment);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // The file is nested as its own map from toMap, not as the object itself. Without an
    // attachment the result is empty.
    Map<String, Object> map = new HashMap();
    if (this.attachment != null) {
      map.put(ATTACHMENTPROFILE, this.attachment.toMap());
    }
    return map;
  }
      
  public final static String ATTACHMENTPROFILE = "attachment_profile";
}
