package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The model POJO class for <b>BasicUserInfo</b>
 * 
 * Complex Fields Names -> Field API Names.
 * <ol>
 * <li>identifier ->id</li>
 * <li>fullName ->full_name</li>
 * <li>profilePicId ->profile_pic_id</li>
 * </ol>
 * 
 */
public class BasicUserInfo extends SerializableModel {

	private String fullName;
	/**
	 * Named id here, identifier in the constructor and setId parameters, and "Identifier" in
	 * toString. The wire key is "id".
	 */
	private String id;
	private String profilePicId;

	/**
	 * Mentionables also builds a bare instance of this class, only to call readList on it.
	 */
	public BasicUserInfo() {

	}

	@Override
	public boolean equals(Object model) {
		if (this == model) {
			return true;
		} else if (model instanceof BasicUserInfo) {
			BasicUserInfo bean = (BasicUserInfo) model;
			// Equal only when all three fields match, with null matching null. hashCode uses the
			// same three fields.
			return (this.id == null ? bean.id == null : this.id.equals(bean.id))
					&& (this.fullName == null ? bean.fullName == null : this.fullName.equals(bean.fullName))
					&& (this.profilePicId == null ? bean.profilePicId == null : this.profilePicId.equals(bean.profilePicId));

		} else {
			return false;
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> model = new HashMap<>();
		// Null fields are left out, so an all-null instance gives an empty map.
		if (id != null) {
			model.put("id", id);
		}
		if (fullName != null) {
			model.put("full_name", fullName);
		}
		if (profilePicId != null) {
			model.put("profile_pic_id", profilePicId);
		}
		return model;
	}

	@Override
	public String serialize(DataBuffer buffer) throws Exception {
		// Fields are added to the caller's buffer, not to a fresh one, so that buffer is changed
		// as a side effect.
		writeToBuffer(buffer);
		return buffer.toString();
	}

	@Override
	public String toString() {
		String beanString = ("Identifier : " + id);
		beanString = beanString + (", FullName : " + fullName);
		beanString = beanString + (", ProfilePicId : " + profilePicId);
		beanString += "\n";
		return beanString;
	}

	/**
	 * Call this function to read from the buffer
	 */
	public void readFromBuffer(DataBuffer buffer) {
		// A missing key reads as null. Every field is overwritten, so no earlier value survives a
		// read.
		id = buffer.getStringOrDefault("id", null);
		fullName = buffer.getStringOrDefault("full_name", null);
		profilePicId = buffer.getStringOrDefault("profile_pic_id", null);
	}

	/**
	 * Call this function to write to the buffer
	 */
	public void writeToBuffer(final DataBuffer buffer) throws Exception {
		// Unlike toMap, all three keys are passed to putString even when their value is null.
		buffer.putString("id", id);
		buffer.putString("full_name", fullName);
		buffer.putString("profile_pic_id", profilePicId);
	}

	/**
	 * This constructor is used by parse(DataBuffer).
	 * 
	 * @param buffer
	 * @throws Exception
	 */
	public BasicUserInfo(DataBuffer buffer) throws Exception {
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
	public BasicUserInfo(DataBuffer buffer, String fieldName, boolean serialized) throws Exception {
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
	 * <li>identifier</li>
	 * <li>fullName</li>
	 * <li>profilePicId</li>
	 * </ol>
	 * 
	 * @param identifier
	 * @param fullName
	 * @param profilePicId
	 */
	public BasicUserInfo(String identifier, String fullName, String profilePicId) {
		this.id = identifier;
		this.fullName = fullName;
		this.profilePicId = profilePicId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, fullName, profilePicId);
	}

	@Override
	public BasicUserInfo parse(DataBuffer buffer) throws Exception {
		return new BasicUserInfo(buffer);
	}

	public String getFullName() {
		return fullName;
	}

	public String getId() {
		return id;
	}

	public String getProfilePicId() {
		return profilePicId;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setId(String identifier) {
		this.id = identifier;
	}

	public void setProfilePicId(String profilePicId) {
		this.profilePicId = profilePicId;
	}

}
