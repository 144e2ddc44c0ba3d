/*
 * Wraps a list of InputAttributes stored under the single key "details". readFrom reads the list
 * through a throwaway InputAttributes instance's readList with serialized false. writeTo and toMap
 * convert each element back with SerializableModel.toMapList. The constructors taking a buffer and
 * parse all go through readFrom.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DetailList extends SerializableModel {

  private List<InputAttributes> details;

  public DetailList() {}

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o instanceof DetailList) {
      DetailList other = (DetailList) o;

      return (this.details == null ? other.details == null : this.details.equals(other.details));
    }

    return false;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> m = new HashMap<>();
    // A null list leaves "details" out, giving an empty map.
    if (null != this.details) {
      m.put("details", SerializableModel.toMapList(this.details));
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
    str += "Details : " + this.details;
    return str + "\n";
  }

  public DetailList(DataBuffer buf) throws Exception {
    readFrom(buf);
  }

  /**
   * The parent is copied so it stays unchanged. Serialized chooses between reading the field as
   * text for setSource and taking its raw value.
   */
  public DetailList(DataBuffer parent, String field, boolean serialized) throws Exception {
    DataBuffer buf = parent.copy();
    if (serialized) {
      buf.setSource(parent.getText(field));
    } else {
      buf.setValue(parent.getRaw(field));
    }
    readFrom(buf);
  }

  public DetailList(List<InputAttributes> details) {
    this.details = details;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.details);
  }

  @Override
  public DetailList parse(DataBuffer buf) throws Exception {
    return new DetailList(buf);
  }

  public List<InputAttributes> getDetails() {
    return details;
  }

  public void readFrom(DataBuffer buf) {
    // The new InputAttributes serves only to call readList, and the result replaces details
    // outright. No exception is caught here, unlike the nested reads in the sibling models.
    this.details = new InputAttributes().readList(buf, "details", false);
  }

  public void writeTo(DataBuffer buf) throws Exception {
    buf.putCollection("details", SerializableModel.toMapList(this.details));
  }

  public void setDetails(List<InputAttributes> details) {
    this.details = details;
  }
}
