package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The model POJO class for <b>IsNew</b>
 * 
 * Complex Fields Names -> Field API Names.
 * <ol>
 * <li>isNew ->is_new</li>
 * </ol>
 * 
 */
public class IsNew extends SerializableModel {

	/**
	 * Held as text. The boolean constructor and setter only ever store "ON" or "OFF", but a parsed
	 * value is kept exactly as received, and is null when the key is absent.
	 */
	private String isNew;

	public IsNew() {

	}

	@Override
	public boolean equals(Object model) {
		if (this == model) {
			return true;
		} else if (model instanceof IsNew) {
			IsNew bean = (IsNew) model;
			// Compares the stored text rather than isNew(), so null and "OFF" are unequal even
			// though both read as false.
			return this.isNew == null ? bean.isNew == null : this.isNew.equals(bean.isNew);

		} else {
			return false;
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> model = new HashMap<>();
		// A default-constructed instance has no value, so its map is empty.
		if (isNew != null) {
			model.put("is_new", isNew);
		}
		return model;
	}

	@Override
	public String serialize(DataBuffer buffer) throws Exception {
		writeToBuffer(buffer);
		return buffer.toString();
	}

	@Override
	public String toString() {
		String beanString = ("IsNew : " + isNew);
		beanString += "\n";
		return beanString;
	}

	public void setIsNew(boolean isNew) {
		this.isNew = isNew ? "ON" : "OFF";
	}

	/**
	 * This constructor is used by parse(DataBuffer).
	 * 
	 * @param buffer
	 * @throws Exception
	 */
	public IsNew(DataBuffer buffer) throws Exception {
		readFromBuffer(buffer);
	}

	/**
	 * Creates a new bean from a field of the given buffer.
	 *  
	 * @param buffer the buffer to read.
	 * @param fieldName the field to read the bean from.
	 * @param serialized if true, the field is read as text; otherwise its raw value is used.
	 * @throws Exception
	 */
	public IsNew(DataBuffer buffer, String fieldName, boolean serialized) throws Exception {
		DataBuffer child = buffer.copy();
		if (serialized) {
			child.setSource(buffer.getText(fieldName));
		} else {
			child.setValue(buffer.getRaw(fieldName));
		}
		readFromBuffer(child);
	}

	/**
	 * This constructor can be used to create new instances.
	 * <ol>
	 * <li>isNew</li>
	 * </ol>
	 * 
	 * @param isNew
	 */
	public IsNew(boolean isNew) {
		this.isNew = isNew ? "ON" : "OFF";
	}

	@Override
	public int hashCode() {
		return Objects.hash(isNew);
	}

	@Override
	public IsNew parse(DataBuffer buffer) throws Exception {
		return new IsNew(buffer);
	}

	public boolean isNew() {
		// True only for exactly "ON"; null, "OFF" and any other text read as false.
		return "ON".equals(isNew) ? true : false;
	}

	/**
	 * Call this function to read from the buffer
	 */
	public void readFromBuffer(DataBuffer buffer) {
		isNew = buffer.getStringOrDefault("is_new", null);
	}

	/**
	 * Call this function to write to the buffer
	 */
	public void writeToBuffer(final DataBuffer buffer) throws Exception {
		buffer.putString("is_new", isNew);
	}

}
