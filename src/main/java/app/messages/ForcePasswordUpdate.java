package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The model POJO class for <b>ForcePasswordUpdate</b>
 * 
 * Complex Fields Names -> Field API Names.
 * <ol>
 * <li>forcePasswordUpdate ->force_psswd_update</li>
 * </ol>
 * 
 */
public class ForcePasswordUpdate extends SerializableModel {

	/**
	 * Kept as raw text, unlike the "ON"/"OFF" flags elsewhere. There is no boolean constructor,
	 * setter or accessor, so callers interpret the value themselves.
	 */
	private String forcePasswordUpdate;

	public ForcePasswordUpdate() {

	}

	@Override
	public boolean equals(Object model) {
		if (this == model) {
			return true;
		} else if (model instanceof ForcePasswordUpdate) {
			ForcePasswordUpdate bean = (ForcePasswordUpdate) model;
			// A plain, case-sensitive text comparison, so values that differ only in case are not
			// equal.
			return this.forcePasswordUpdate == null ? bean.forcePasswordUpdate == null : this.forcePasswordUpdate.equals(bean.forcePasswordUpdate);

		} else {
			return false;
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> model = new HashMap<>();
		if (forcePasswordUpdate != null) {
			// The wire key is spelled "force_psswd_update", and toMap, readFromBuffer and
			// writeToBuffer must all use exactly this spelling.
			model.put("force_psswd_update", forcePasswordUpdate);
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
		String beanString = ("ForcePasswordUpdate : " + forcePasswordUpdate);
		beanString += "\n";
		return beanString;
	}

	/**
	 * This constructor is used by parse(DataBuffer).
	 * 
	 * @param buffer
	 * @throws Exception
	 */
	public ForcePasswordUpdate(DataBuffer buffer) throws Exception {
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
	public ForcePasswordUpdate(DataBuffer buffer, String fieldName, boolean serialized) throws Exception {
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
	 * <li>forcePasswordUpdate</li>
	 * </ol>
	 * 
	 * @param forcePasswordUpdate
	 */
	public ForcePasswordUpdate(String forcePasswordUpdate) {
		this.forcePasswordUpdate = forcePasswordUpdate;
	}

	@Override
	public int hashCode() {
		return Objects.hash(forcePasswordUpdate);
	}

	@Override
	public ForcePasswordUpdate parse(DataBuffer buffer) throws Exception {
		return new ForcePasswordUpdate(buffer);
	}

	public String getForcePasswordUpdate() {
		return forcePasswordUpdate;
	}

	/**
	 * Call this function to read from the buffer
	 */
	public void readFromBuffer(DataBuffer buffer) {
		// A missing key leaves the field null, and a parsed value replaces any earlier one.
		forcePasswordUpdate = buffer.getStringOrDefault("force_psswd_update", null);
	}

	/**
	 * Call this function to write to the buffer
	 */
	public void writeToBuffer(final DataBuffer buffer) throws Exception {
		// Called even when the field is null, whereas toMap leaves the key out.
		buffer.putString("force_psswd_update", forcePasswordUpdate);
	}

	public void setForcePasswordUpdate(String forcePasswordUpdate) {
		this.forcePasswordUpdate = forcePasswordUpdate;
	}

}
