package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The model POJO class for <b>GroupProfileMessage3</b>
 * 
 * Complex Fields Names -> Field API Names.
 * <ol>
 * <li>groupProfile ->group_profile</li>
 * </ol>
 * 
 */
public class GroupProfileMessage3 extends SerializableModel {

	/**
	 * The only field. An instance without a profile writes nothing to the buffer and gives an
	 * empty map.
	 */
	private GroupInfo groupProfile;

	public GroupProfileMessage3() {

	}

	@Override
	public boolean equals(Object model) {
		if (this == model) {
			return true;
		} else if (model instanceof GroupProfileMessage3) {
			GroupProfileMessage3 bean = (GroupProfileMessage3) model;
			// Equality, and hashCode below, rest entirely on GroupInfo's own equals and hashCode.
			return this.groupProfile == null ? bean.groupProfile == null : this.groupProfile.equals(bean.groupProfile);

		} else {
			return false;
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> model = new HashMap<>();
		if (groupProfile != null) {
			model.put("group_profile", groupProfile.toMap());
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
		String beanString = ("GroupProfile : " + groupProfile);
		beanString += "\n";
		return beanString;
	}

	/**
	 * Call this function to write to the buffer
	 */
	public void writeToBuffer(final DataBuffer buffer) throws Exception {
		if (groupProfile != null) {
			buffer.putMap("group_profile", groupProfile.toMap());
		}
	}

	/**
	 * This constructor is used by parse(DataBuffer).
	 * 
	 * @param buffer
	 * @throws Exception
	 */
	public GroupProfileMessage3(DataBuffer buffer) throws Exception {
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
	public GroupProfileMessage3(DataBuffer buffer, String fieldName, boolean serialized) throws Exception {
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
	 * <li>groupProfile</li>
	 * </ol>
	 * 
	 * @param groupProfile
	 */
	public GroupProfileMessage3(GroupInfo groupProfile) {
		this.groupProfile = groupProfile;
	}

	@Override
	public int hashCode() {
		return Objects.hash(groupProfile);
	}

	@Override
	public GroupProfileMessage3 parse(DataBuffer buffer) throws Exception {
		return new GroupProfileMessage3(buffer);
	}

	public GroupInfo getGroupProfile() {
		return groupProfile;
	}

	/**
	 * Call this function to read from the buffer
	 */
	public void readFromBuffer(DataBuffer buffer) {
		// A failure parsing "group_profile" is swallowed, so the single-buffer constructor never
		// fails on it. groupProfile then keeps its earlier value, which is null on a fresh
		// instance.
		try {
			// Read from the raw value of "group_profile" rather than from its text.
			groupProfile = new GroupInfo(buffer, "group_profile", false);
		} catch (Exception e) {
		}
	}

	public void setGroupProfile(GroupInfo groupProfile) {
		this.groupProfile = groupProfile;
	}

}
