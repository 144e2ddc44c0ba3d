/*
 * Models an attachment record of nine string fields, each read from and written to a DataBuffer
 * under a snake_case key such as "attachment_id" or "mime_type". Instances come from the
 * no-argument or all-fields constructors, from a whole buffer through readFields, or from one
 * keyed entry of a larger buffer through the three-argument constructor. parse builds a fresh
 * instance the same way. Going out, writeFields fills a buffer that serialize renders as text,
 * while toMap yields a plain map; equals and hashCode cover the same nine fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Attachment3 extends SerializableModel {
  /**
   * Every field is a nullable String, including size, inclusion time and page, and nothing in this
   * class parses or validates their contents.
   */
  private String attachmentId;

  private String inclusionTime;

  private String category;

  private String collection;

  private String name;

  private String size;

  private String mimeType;

  private String page;

  private String thumbnail;

  /**
   * Each field is overwritten with whatever getStringOrDefault returns, with null given as the
   * default, so calling this on a populated instance replaces all nine values rather than merging
   * with them.
   */
  public void readFields(final DataBuffer buffer) {
    attachmentId = buffer.getStringOrDefault("attachment_id", null);
    inclusionTime = buffer.getStringOrDefault("inclusion_time", null);
    category = buffer.getStringOrDefault("category", null);
    collection = buffer.getStringOrDefault("collection", null);
    name = buffer.getStringOrDefault("name", null);
    size = buffer.getStringOrDefault("size", null);
    mimeType = buffer.getStringOrDefault("mime_type", null);
    page = buffer.getStringOrDefault("page", null);
    thumbnail = buffer.getStringOrDefault("thumbnail", null);
  }

  /**
   * Every field is handed to putString, null ones included, whereas toMap leaves nulls out.
   */
  public void writeFields(final DataBuffer buffer) throws Exception {
    buffer.putString("attachment_id", attachmentId);
    buffer.putString("inclusion_time", inclusionTime);
    buffer.putString("category", category);
    buffer.putString("collection", collection);
    buffer.putString("name", name);
    buffer.putString("size", size);
    buffer.putString("mime_type", mimeType);
    buffer.putString("page", page);
    buffer.putString("thumbnail", thumbnail);
  }

  @Override
  public boolean equals(Object arg) {
    boolean retVal = false;
    if (this == arg) {
      return true;
    }
    // instanceof is false for null and for other types, so those arguments leave retVal false.
    if (arg instanceof Attachment3) {
      Attachment3 obj = (Attachment3) arg;
      // Null-safe per field: two nulls match, a null against a value does not, and after the first
      // mismatch the && chain skips the remaining equals calls.
      retVal = ((attachmentId == null) ? (obj.attachmentId == null) : attachmentId.equals(obj.attachmentId));
      retVal = retVal && ((inclusionTime == null) ? (obj.inclusionTime == null) : inclusionTime.equals(obj.inclusionTime));
      retVal = retVal && ((category == null) ? (obj.category == null) : category.equals(obj.category));
      retVal = retVal && ((collection == null) ? (obj.collection == null) : collection.equals(obj.collection));
      retVal = retVal && ((name == null) ? (obj.name == null) : name.equals(obj.name));
      retVal = retVal && ((size == null) ? (obj.size == null) : size.equals(obj.size));
      retVal = retVal && ((mimeType == null) ? (obj.mimeType == null) : mimeType.equals(obj.mimeType));
      retVal = retVal && ((page == null) ? (obj.page == null) : page.equals(obj.page));
      retVal = retVal && ((thumbnail == null) ? (obj.thumbnail == null) : thumbnail.equals(obj.thumbnail));
    }
    return retVal;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // A key is present only when its field is non-null, so an instance from the no-argument
    // constructor yields an empty map.
    final Map<String, Object> retVal = new HashMap<>();
    if (attachmentId != null) {
      retVal.put("attachment_id", attachmentId);
    }
    if (inclusionTime != null) {
      retVal.put("inclusion_time", inclusionTime);
    }
    if (category != null) {
      retVal.put("category", category);
    }
    if (collection != null) {
      retVal.put("collection", collection);
    }
    if (name != null) {
      retVal.put("name", name);
    }
    if (size != null) {
      retVal.put("size", size);
    }
    if (mimeType != null) {
      retVal.put("mime_type", mimeType);
    }
    if (page != null) {
      retVal.put("page", page);
    }
    if (thumbnail != null) {
      retVal.put("thumbnail", thumbnail);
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
    // Null fields print as "null", and the string ends with a newline, so concatenated results
    // give one record per line.
    String retVal = "AttachmentId : " + this.attachmentId;
    retVal += ", InclusionTime : " + this.inclusionTime;
    retVal += ", Category : " + this.category;
    retVal += ", Collection : " + this.collection;
    retVal += ", Name : " + this.name;
    retVal += ", Size : " + this.size;
    retVal += ", MimeType : " + this.mimeType;
    retVal += ", Page : " + this.page;
    retVal += ", Thumbnail : " + this.thumbnail;
    retVal += "\n";
    return retVal;
  }

  public Attachment3() {
  }

  public Attachment3(final DataBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * Reads a nested record: with isJson false the raw value under key is set as the copy's value,
   * with isJson true the text under key becomes its source, and readFields then runs on the copy
   * rather than on buffer itself.
   */
  public Attachment3(final DataBuffer buffer, final String key, final boolean isJson) throws Exception {
    final DataBuffer dbuffer = buffer.copy();
    if (!isJson) {
      dbuffer.setValue(buffer.getRaw(key));
    } else {
      dbuffer.setSource(buffer.getText(key));
    }
    readFields(dbuffer);
  }

  public String getAttachmentId() {
    return this.attachmentId;
  }

  public String getInclusionTime() {
    return this.inclusionTime;
  }

  public String getCategory() {
    return this.category;
  }

  public String getCollection() {
    return this.collection;
  }

  public String getName() {
    return this.name;
  }

  public String getSize() {
    return this.size;
  }

  public String getMimeType() {
    return this.mimeType;
  }

  public String getPage() {
    return this.page;
  }

  public String getThumbnail() {
    return this.thumbnail;
  }

  public Attachment3(final String attachmentId, final String inclusionTime, final String category, final String collection, final String name, final String size, final String mimeType, final String page, final String thumbnail) {
    this.attachmentId = attachmentId;
    this.inclusionTime = inclusionTime;
    this.category = category;
    this.collection = collection;
    this.name = name;
    this.size = size;
    this.mimeType = mimeType;
    this.page = page;
    this.thumbnail = thumbnail;
  }

  public void setAttachmentId(final String attachmentId) {
    this.attachmentId = attachmentId;
  }

  public void setInclusionTime(final String inclusionTime) {
    this.inclusionTime = inclusionTime;
  }

  public void setCategory(final String category) {
    this.category = category;
  }

  public void setCollection(final String collection) {
    this.collection = collection;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setSize(final String size) {
    this.size = size;
  }

  public void setMimeType(final String mimeType) {
    this.mimeType = mimeType;
  }

  public void setPage(final String page) {
    this.page = page;
  }

  public void setThumbnail(final String thumbnail) {
    this.thumbnail = thumbnail;
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields equals compares, so equal instances get equal hash codes.
    return Objects.hash(this.attachmentId, this.inclusionTime, this.category, this.collection, this.name, this.size, this.mimeType, this.page, this.thumbnail);
  }

  @Override
  public Attachment3 parse(final DataBuffer buffer) throws Exception {
    return new Attachment3(buffer);
  }
}
