package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The model POJO class for <b>MessageProfileMessage</b>
 * 
 * Complex Fields Names -> Field API Names.
 * <ol>
 * <li>messageProfile ->message_profile</li>
 * </ol>
 * 
 */
public class MessageProfileMessage extends SerializableModel {

	/**
	 * The only field. toString labels it "Message", while the wire key is "message_profile".
	 */
	private Comment messageProfile;

	public MessageProfileMessage() {

	}

	@Override
	public boolean equals(Object model) {
		if (this == model) {
			return true;
		} else if (model instanceof MessageProfileMessage) {
			MessageProfileMessage bean = (MessageProfileMessage) model;
			// Equality, and hashCode below, rest entirely on Comment's own equals and hashCode.
			return this.messageProfile == null ? bean.messageProfile == null : this.messageProfile.equals(bean.messageProfile);

		} else {
			return false;
		}
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> model = new HashMap<>();
		if (messageProfile != null) {
			model.put("message_profile", messageProfile.toMap());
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
		String beanString = ("Message : " + messageProfile);
		beanString += "\n";
		return beanString;
	}

	/**
	 * Call this function to write to the buffer
	 */
	public void writeToBuffer(final DataBuffer buffer) throws Exception {
		// With no profile, nothing is written and the buffer is left untouched.
		if (messageProfile != null) {
			buffer.putMap("message_profile", messageProfile.toMap());
		}
	}

	/**
	 * This constructor is used by parse(DataBuffer).
	 * 
	 * @param buffer
	 * @throws Exception
	 */
	public MessageProfileMessage(DataBuffer buffer) throws Exception {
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
	public MessageProfileMessage(DataBuffer buffer, String fieldName, boolean serialized) throws Exception {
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
	 * <li>messageProfile</li>
	 * </ol>
	 * 
	 * @param messageProfile
	 */
	public MessageProfileMessage(Comment messageProfile) {
		this.messageProfile = messageProfile;
	}

	@Override
	public int hashCode() {
		return Objects.hash(messageProfile);
	}

	@Override
	public MessageProfileMessage parse(DataBuffer buffer) throws Exception {
		return new MessageProfileMessage(buffer);
	}

	public Comment getMessageProfile() {
		return messageProfile;
	}

	/**
	 * Call this function to read from the buffer
	 */
	public void readFromBuffer(DataBuffer buffer) {
		// A failure parsing "message_profile" is swallowed, so the single-buffer constructor never
		// fails on it. messageProfile then keeps its earlier value, which is null on a fresh
		// instance.
		try {
			// Read from the raw value of "message_profile" rather than from its text.
			messageProfile = new Comment(buffer, "message_profile", false);
		} catch (Exception e) {
		}
	}

	public void setMessageProfile(Comment messageProfile) {
		this.messageProfile = messageProfile;
	}

}
