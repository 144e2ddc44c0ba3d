package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The model POJO class for <b>Mentionables</b>
 * 
 * Complex Fields Names -> Field API Names.
 * <ol>
 * <li>mentionables ->mentionables</li>
 * </ol>
 * 
 */
public class Mentionables extends SerializableModel {

	/**
	 * The constructor and setter store the caller's list itself, and getMentionables returns it,
	 * so later changes to that list show up here.
	 */
	private List<BasicUserInfo> mentionables;

	public Mentionables() {

	}

	/**
	 * Two instances are equal when both lists are null, or when their elements are equal pairwise
	 * in the same order.
	 */
	@Override
	public boolean equals(Object model) {
		if (this == model) {
			return true;
		} else if (model instanceof Mentionables) {
			Mentionables bean = (Mentionables) model;
			return this.mentionables == null ? bean.mentionables == null : this.mentionables.equals(bean.mentionables);

		} else {
			return false;
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> model = new HashMap<>();
		// A null list leaves the "mentionables" key out of the map entirely, while an empty list
		// still adds the key.
		if (mentionables != null) {
			model.put("mentionables", SerializableModel.toMapList(mentionables));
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
		String beanString = ("Mentionables : " + mentionables);
		beanString += "\n";
		return beanString;
	}

	/**
	 * This constructor is used by parse(DataBuffer).
	 * 
	 * @param buffer
	 * @throws Exception
	 */
	public Mentionables(DataBuffer buffer) throws Exception {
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
	public Mentionables(DataBuffer buffer, String fieldName, boolean serialized) throws Exception {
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
	 * <li>mentionables</li>
	 * </ol>
	 * 
	 * @param mentionables
	 */
	public Mentionables(List<BasicUserInfo> mentionables) {
		this.mentionables = mentionables;
	}

	@Override
	public int hashCode() {
		return Objects.hash(mentionables);
	}

	@Override
	public Mentionables parse(DataBuffer buffer) throws Exception {
		return new Mentionables(buffer);
	}

	public List<BasicUserInfo> getMentionables() {
		return mentionables;
	}

	/**
	 * Call this function to read from the buffer
	 */
	public void readFromBuffer(DataBuffer buffer) {
		// A BasicUserInfo is built here only to call readList. The previous list is replaced, not
		// merged with the new one.
		mentionables = new BasicUserInfo().readList(buffer, "mentionables", false);
	}

	/**
	 * Call this function to write to the buffer
	 */
	public void writeToBuffer(final DataBuffer buffer) throws Exception {
		buffer.putCollection("mentionables", toMapList(mentionables));
	}

	public void setMentionables(List<BasicUserInfo> mentionables) {
		this.mentionables = mentionables;
	}

}
