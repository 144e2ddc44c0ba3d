/*
 * Holds a list of Attachment2 items and a list of strings, and moves them to and from a DataBuffer
 * under the keys "items" and "collections". readFields fills both fields from a buffer and
 * writeFields stores them back. toMap builds a plain map that leaves out whichever list is null.
 * Both buffer-based constructors and parse end in readFields, so every read path handles missing
 * data the same way.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ItemList extends SerializableModel {
	/**
	 * Each Attachment2 is written as one of the maps from SerializableModel.toMapList and read
	 * back through Attachment2.readList.
	 */
	private List<Attachment2> items;
	private List<String> collections;
	
	public ItemList(){
		
	}
	
	@Override
	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (!(that instanceof ItemList)) {
			return false;
		} else {
			ItemList object = (ItemList) that;
			// Compares both lists null-safely with List.equals, so element order and each
			// element's equals both count. hashCode hashes the same two fields, which keeps the
			// two methods consistent.
			return ((this.items == null) ? (object.items == null)
					: this.items.equals(object.items))
					&& ((this.collections == null) ? (object.collections == null)
							: this.collections.equals(object.collections));
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception  {
		Map<String, Object> map = new HashMap<String, Object>();
		if(items != null)
			map.put("items", SerializableModel.toMapList(items));
		if(collections != null)
			map.put("collections", collections);
		return map;
	}

	@Override
	public String serialize(DataBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}

	@Override
	public String toString() {
		String ls = "";
		ls += "Items : " + items;
		ls += ", Collections : " + collections;
		ls += "\n";
		return ls;
	}
	
	public void readFields(DataBuffer buffer){
		items = new Attachment2().readList(buffer, "items", false);
		// Only the string list is guarded. If getStringList throws, collections keeps its earlier
		// value, which is null on a fresh instance. An unchecked exception from readList above
		// leaves the method before this point.
		try {
			collections = buffer.getStringList("collections", false);
		} catch (Exception e) {
		}
	}

	public void writeFields(final DataBuffer buffer) throws Exception {
        // Unlike toMap, both keys are written here without a null check.
        buffer.putCollection("items", SerializableModel.toMapList(items));
		buffer.putCollection("collections", collections);
	}

	public ItemList(DataBuffer buffer) throws Exception {
		readFields(buffer);
	}

	// Reads the entry under key, given either as serialized text or as a raw value
	public ItemList(DataBuffer buffer, String key, boolean serialized) throws Exception {
		// The entry under key is loaded into a copy, so readFields sees that entry's own keys,
		// such as "items", at the top level.
		DataBuffer tmp = buffer.copy();
		if (serialized) {
			tmp.setSource(buffer.getText(key));
		} else {
			tmp.setValue(buffer.getRaw(key));
		}
		readFields(tmp);
	}

	public ItemList(List<Attachment2> items, List<String> collections) {
		this.items = items;
		this.collections = collections;
	}

	@Override
	public int hashCode() {
		return Objects.hash(items, collections);
	}

	@Override
	public ItemList parse(DataBuffer buffer) throws Exception {
		return new ItemList(buffer);
	}

	public List<String> getCollections() {
		return collections;
	}

	public List<Attachment2> getItems() {
		return items;
	}

	public void setCollections(List<String> collections) {
		this.collections = collections;
	}

	public void setItems(List<Attachment2> items) {
		this.items = items;
	}
}
