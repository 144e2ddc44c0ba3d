/*
 * Converts one SharedFile to and from a DataBuffer or a plain map. toMap and writeTo nest the
 * file's own toMap result. readFrom rebuilds the file from the raw value under its key. The buffer
 * constructors and parse all end in readFrom, and equals and hashCode compare that single field.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps one SharedFile kept under the key "attachment_profile". toMap and writeTo skip the key
 * when the field is null, so an empty instance produces an empty map.
 */
public class AttachmentField extends SerializableModel {
    private SharedFile attachment;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof AttachmentField) {
            AttachmentField object = (AttachmentField) obj;
            // A null attachment is equal only to another null attachment. This matches hashCode,
            // which hashes the same field.
            return   (this.attachment == null ? object.attachment == null : this.attachment.equals(object.attachment));
        }

        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.attachment != null) {
            map.put("attachment_profile", this.attachment.toMap());
        }
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // The caller's buffer is filled in place by writeTo, then its whole text is returned.
        writeTo(dataBuffer);
        return dataBuffer.toString();
    }

    public AttachmentField() {
        // DO NOTHING
    }

    public AttachmentField(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public AttachmentField(DataBuffer dataBuffer, String path, boolean serialized) throws Exception {
        // The nested object under path is stored either as serialized text or as a raw value
        DataBuffer dataBufferClone = dataBuffer.copy();
        if (serialized) {
            // The clone, reset to the nested object at path, is what readFrom reads. With
            // serialized true that object is parsed from text; otherwise its raw value is used as
            // is.
            dataBufferClone.setSource(dataBuffer.getText(path));
        } else {
            dataBufferClone.setValue(dataBuffer.getRaw(path));
        }
        readFrom(dataBufferClone);
    }

    public AttachmentField(SharedFile attachment) {
        this.attachment = attachment;
    }

    public SharedFile getAttachment() {
        return this.attachment;
    }

    public void setAttachment(SharedFile attachment) {
        this.attachment = attachment;
    }

    @Override
    public AttachmentField parse(DataBuffer dataBuffer) throws Exception {
        return new AttachmentField(dataBuffer);
    }

    public void writeTo(final DataBuffer dataBuffer) throws Exception {
        if (this.attachment != null) {
            dataBuffer.putMap("attachment_profile", this.attachment.toMap());
        }

    }

    public void readFrom(final DataBuffer dataBuffer) {
        // A missing or unreadable attachment is left null
        try {
            // Passing false selects the raw nested value under the key. The assignment happens
            // only after SharedFile is built. On an instance that already has an attachment, a
            // failed read therefore keeps the old one.
            this.attachment = new SharedFile(dataBuffer, "attachment_profile", false);
        } catch (Exception e) {
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null element, so an empty instance hashes without error.
        return Objects.hash(this.attachment);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // A null attachment prints as "Attachment : null" plus a newline.
        stringBuilder.append("Attachment : ").append(this.attachment);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
}
