/*
 * Records sync progress as two timestamp strings, "last_update" and "last_check", plus an int
 * count under "unchecked_items". readFrom reads the strings with null as the default and the count
 * with 0 as the default, and writeTo and toMap write the same three keys. serialize fills the
 * caller's buffer through writeTo and returns its text. The buffer constructors and parse go
 * through readFrom.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SyncStatus extends SerializableModel {

  private String lastUpdate;

  private String lastCheck;

  /**
   * A primitive, so it cannot be null; reading it from a buffer falls back to the default 0, which
   * cannot be told apart from an explicit 0.
   */
  private int uncheckedItems;

  public SyncStatus() {}

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    if (o instanceof SyncStatus) {
      SyncStatus other = (SyncStatus) o;

      // Strings compare null-safely and the count by value. An instance read with the count
      // defaulted to 0 equals one holding an explicit 0.
      return (this.lastUpdate == null
              ? other.lastUpdate == null
              : this.lastUpdate.equals(other.lastUpdate))
          && (this.lastCheck == null
              ? other.lastCheck == null
              : this.lastCheck.equals(other.lastCheck))
          && (this.uncheckedItems == other.uncheckedItems);
    }

    return false;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> m = new HashMap<>();
    if (null != this.lastUpdate) {
      m.put("last_update", this.lastUpdate);
    }
    if (null != this.lastCheck) {
      m.put("last_check", this.lastCheck);
    }
    // Always present, even at 0, because an int has no null to skip. It is boxed because the map
    // holds Objects.
    m.put("unchecked_items", Integer.valueOf(this.uncheckedItems));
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
    str += "LastUpdate : " + this.lastUpdate;
    str += ", " + "LastCheck : " + this.lastCheck;
    str += ", " + "UncheckedItems : " + this.uncheckedItems;
    return str + "\n";
  }

  public void readFrom(DataBuffer buf) {
    this.lastUpdate = buf.getStringOrDefault("last_update", null);
    this.lastCheck = buf.getStringOrDefault("last_check", null);
    this.uncheckedItems = buf.getIntOrDefault("unchecked_items", 0);
  }

  public void writeTo(DataBuffer buf) throws Exception {
    buf.putString("last_update", this.lastUpdate);
    buf.putString("last_check", this.lastCheck);
    buf.putInt("unchecked_items", this.uncheckedItems);
  }

  public SyncStatus(DataBuffer buf) throws Exception {
    readFrom(buf);
  }

  /**
   * The parent buffer is copied so reading does not change it. Serialized true sets the field's
   * text as the copy's source; false sets its raw value.
   */
  public SyncStatus(DataBuffer parent, String field, boolean serialized) throws Exception {
    DataBuffer buf = parent.copy();
    if (serialized) {
      buf.setSource(parent.getText(field));
    } else {
      buf.setValue(parent.getRaw(field));
    }
    readFrom(buf);
  }

  public SyncStatus(String lastUpdate, String lastCheck, int uncheckedItems) {
    this.lastUpdate = lastUpdate;
    this.lastCheck = lastCheck;
    this.uncheckedItems = uncheckedItems;
  }

  @Override
  public int hashCode() {
    // The int is autoboxed for Objects.hash, and these are the same three fields that equals
    // compares.
    return Objects.hash(this.lastUpdate, this.lastCheck, this.uncheckedItems);
  }

  @Override
  public SyncStatus parse(DataBuffer buf) throws Exception {
    return new SyncStatus(buf);
  }

  public String getLastCheck() {
    return lastCheck;
  }

  public String getLastUpdate() {
    return lastUpdate;
  }

  public int getUncheckedItems() {
    return uncheckedItems;
  }

  public void setLastCheck(String lastCheck) {
    this.lastCheck = lastCheck;
  }

  public void setLastUpdate(String lastUpdate) {
    this.lastUpdate = lastUpdate;
  }

  public void setUncheckedItems(int uncheckedItems) {
    this.uncheckedItems = uncheckedItems;
  }
}
