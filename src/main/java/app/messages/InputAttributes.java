/*
 * Groups a FormRequest under "attributes", an UploadForm under "inputs" and an s3id string,
 * reading the two nested models from keyed entries of the same buffer. Output goes through
 * writeFields, which nests each child's toMap result, or through toMap for a plain nested map.
 * equals and hashCode delegate to the children's own equals and hashCode.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class InputAttributes extends SerializableModel {
  private FormRequest attributes;

  private UploadForm inputs;

  private String s3Id;

  /**
   * Each nested model is built in its own try block, so a failure on "attributes" still lets
   * "inputs" and "s3id" be read. A failed child keeps its earlier value, which is null on a fresh
   * instance.
   */
  public void readFields(final DataBuffer buffer) {
    try {
      attributes = new FormRequest(buffer, "attributes", false);
    } 
    catch (Exception e) {}
    try {
      inputs = new UploadForm(buffer, "inputs", false);
    } 
    catch (Exception e) {}
    s3Id = buffer.getStringOrDefault("s3id", null);
  }

  /**
   * Nested children are written only when non-null, but s3id is always passed to putString, even
   * when null.
   */
  public void writeFields(final DataBuffer buffer) throws Exception {
    if (attributes != null) {
      buffer.putMap("attributes", attributes.toMap());
    }
    if (inputs != null) {
      buffer.putMap("inputs", inputs.toMap());
    }
    buffer.putString("s3id", s3Id);
  }

  @Override
  public boolean equals(Object arg) {
    boolean retVal = false;
    if (this == arg) {
      return true;
    }
    if (arg instanceof InputAttributes) {
      InputAttributes obj = (InputAttributes) arg;
      retVal = ((attributes == null) ? (obj.attributes == null) : attributes.equals(obj.attributes));
      retVal = retVal && ((inputs == null) ? (obj.inputs == null) : inputs.equals(obj.inputs));
      retVal = retVal && ((s3Id == null) ? (obj.s3Id == null) : s3Id.equals(obj.s3Id));
    }
    return retVal;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Children appear as nested maps from their own toMap, and any null field, whether a child or
    // the string, is left out.
    final Map<String, Object> retVal = new HashMap<>();
    if (attributes != null) {
      retVal.put("attributes", attributes.toMap());
    }
    if (inputs != null) {
      retVal.put("inputs", inputs.toMap());
    }
    if (s3Id != null) {
      retVal.put("s3id", s3Id);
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
    String retVal = "Attributes : " + this.attributes;
    retVal += ", Inputs : " + this.inputs;
    retVal += ", S3id : " + this.s3Id;
    retVal += "\n";
    return retVal;
  }

  public InputAttributes() {
  }

  public InputAttributes(final DataBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * The entry under key is loaded into a copy of buffer, raw or as text depending on isJson, and
   * readFields runs on that copy.
   */
  public InputAttributes(final DataBuffer buffer, final String key, final boolean isJson) throws Exception {
    final DataBuffer dbuffer = buffer.copy();
    if (!isJson) {
      dbuffer.setValue(buffer.getRaw(key));
    } else {
      dbuffer.setSource(buffer.getText(key));
    }
    readFields(dbuffer);
  }

  public FormRequest getAttributes() {
    return this.attributes;
  }

  public UploadForm getInputs() {
    return this.inputs;
  }

  public String getS3Id() {
    return this.s3Id;
  }

  public InputAttributes(final FormRequest attributes, final UploadForm inputs, final String s3Id) {
    this.attributes = attributes;
    this.inputs = inputs;
    this.s3Id = s3Id;
  }

  public void setAttributes(final FormRequest attributes) {
    this.attributes = attributes;
  }

  public void setInputs(final UploadForm inputs) {
    this.inputs = inputs;
  }

  public void setS3Id(final String s3Id) {
    this.s3Id = s3Id;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.attributes, this.inputs, this.s3Id);
  }

  @Override
  public InputAttributes parse(final DataBuffer buffer) throws Exception {
    return new InputAttributes(buffer);
  }
}
