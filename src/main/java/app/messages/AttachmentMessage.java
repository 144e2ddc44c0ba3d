/*
 * Wraps one SharedFile so it can be sent under the key "attachment_profile". Reading goes through
 * parsePayload, either on a buffer directly or, through the field constructor, on a copy aimed at
 * one field of an enclosing buffer. Writing goes through writeTo, and toMap yields the same key as
 * a plain map. equals and hashCode look only at the wrapped SharedFile, so two messages with equal
 * attachments, or two with none, are equal.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AttachmentMessage extends SerializableModel{

  public AttachmentMessage() {
  }

  @Override
  public boolean equals( Object object) {
    boolean equals = false;

    if (this == object) {
      equals = true;
    } else {
      if (object instanceof AttachmentMessage) {
        AttachmentMessage message = (AttachmentMessage)object;

        equals = (attachmentProfile == null ? message.attachmentProfile == null : attachmentProfile.equals(message.attachmentProfile));

      }
    }

    return equals;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    if (attachmentProfile != null) {
      map.put("attachment_profile", attachmentProfile.toMap());
    }

    return map;
  }

  @Override
  public String serialize(DataBuffer buffer) throws Exception {
    // writeTo adds to the caller's buffer, so any entries it already holds stay in the returned
    // text.
    writeTo(buffer);

    return buffer.toString();
  }

  @Override
  public String toString() {
    String text = "";

    text = text+"AttachmentProfile : "+this.attachmentProfile;

    return text+"\n";
  }

  public void writeTo(final DataBuffer buffer) throws Exception {
    if (this.attachmentProfile != null) {
      // The shared attachment.
      buffer.putMap("attachment_profile", this.attachmentProfile.toMap());
    }
  }

  public AttachmentMessage(DataBuffer buffer) throws Exception {
    parsePayload(buffer);
  }

  /**
   * Copies the outer buffer, then loads the copy with the named field, as text when fromText is
   * true and as the raw value otherwise. parsePayload then reads the nested object, not the outer
   * one.
   */
  public AttachmentMessage(DataBuffer buffer, String field, boolean fromText) throws Exception {
    DataBuffer subBuffer = buffer.copy();

    if (fromText) {
      subBuffer.setSource(buffer.getText(field));
    } else {
      subBuffer.setValue(buffer.getRaw(field));
    }

    parsePayload(subBuffer);
  }

  public AttachmentMessage( SharedFile attachmentProfile) {
    this.attachmentProfile = attachmentProfile;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.attachmentProfile);
  }

  @Override
  public AttachmentMessage parse(DataBuffer buffer) throws Exception {
    return new AttachmentMessage(buffer);
  }

  private SharedFile attachmentProfile;

  public SharedFile getAttachmentProfile() {
    return this.attachmentProfile;
  }

  /**
   * If building the SharedFile throws, the exception is dropped and attachmentProfile keeps its
   * old value, which is null on a new object.
   */
  public void parsePayload(DataBuffer buffer) {

    try {
      // The shared attachment.
      this.attachmentProfile = new SharedFile(buffer, "attachment_profile", false);
    } catch (Exception ex) {
    }
  }

  public void setAttachmentProfile( SharedFile attachmentProfile) {
    this.attachmentProfile = attachmentProfile;
  }
}
