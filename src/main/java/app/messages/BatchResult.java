/*
 * Carries two string-to-string maps, oks and errors, between an object and a DataBuffer under the
 * keys "oks" and "errors". readFrom fills the fields from a buffer, and writeTo puts them back.
 * serialize writes into the caller's buffer and returns that buffer's text. The buffer-taking
 * constructors and parse all end in readFrom, so a key change must be made in readFrom, writeTo
 * and toMap together.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BatchResult extends SerializableModel {

  private Map<String, String> oks;

  private Map<String, String> errors;

  public BatchResult() {}

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o instanceof BatchResult) {
      BatchResult other = (BatchResult) o;

      // maps are compared by contents
      return Objects.equals(this.oks, other.oks) && Objects.equals(this.errors, other.errors);
    }

    return false;
  }

  /**
   * Unlike the other models here, both keys are put even when a map is null, so the result always
   * has exactly two entries.
   */
  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> m = new HashMap<>();
    m.put("oks", this.oks);
    m.put("errors", this.errors);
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
    str += "Oks : " + this.oks;
    str += ", " + "Errors : " + this.errors;
    return str + "\n";
  }

  /**
   * Each key is read in its own try block, so a failure on oks does not stop errors from being
   * read. A field whose read fails keeps its previous value, which is null on a fresh instance.
   */
  public void readFrom(DataBuffer buf) {
    try {
      this.oks = buf.getStringMap("oks");
    } catch (Exception e) {
      // ignore
    }
    try {
      this.errors = buf.getStringMap("errors");
    } catch (Exception e) {
      // ignore
    }
  }

  public void writeTo(DataBuffer buf) throws Exception {
    buf.putMap("oks", this.oks);
    buf.putMap("errors", this.errors);
  }

  public BatchResult(DataBuffer buf) throws Exception {
    readFrom(buf);
  }

  /**
   * The parent buffer is copied so reading the nested field does not change it. With serialized
   * true the field's text becomes the copy's source; otherwise the field's raw value is set
   * directly.
   */
  public BatchResult(DataBuffer parent, String field, boolean serialized) throws Exception {
    DataBuffer buf = parent.copy();
    if (serialized) {
      buf.setSource(parent.getText(field));
    } else {
      buf.setValue(parent.getRaw(field));
    }
    readFrom(buf);
  }

  public BatchResult(Map<String, String> oks, Map<String, String> errors) {
    this.oks = oks;
    this.errors = errors;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.oks, this.errors);
  }

  @Override
  public BatchResult parse(DataBuffer buf) throws Exception {
    return new BatchResult(buf);
  }

  public Map<String, String> getErrors() {
    return errors;
  }

  public Map<String, String> getOks() {
    return oks;
  }

  public void setErrors(Map<String, String> errors) {
    this.errors = errors;
  }

  public void setOks(Map<String, String> oks) {
    this.oks = oks;
  }
}
