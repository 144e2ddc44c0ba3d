/*
 * Models an entry made of three strings (id, type, timestamp) and three nested models: a
 * UserProfile under "active_subject", a Comment under "pasive_subject" and a GroupUsers under
 * "context". readFields fills all six fields from a buffer, reading each nested model separately
 * so that one bad section does not stop the others. writeFields and toMap produce the same key
 * layout in the other direction. The nested-buffer constructor lets the entry itself sit under a
 * key of a larger message.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageDeletedEntry extends SerializableModel
{
	/**
	 * Public string constant equal to its own name; inside this class the type field is filled
	 * only from the buffer, the constructor or setType, never from this constant.
	 */
	public static final String MESSAGE_DELETED_ENTRY = "MESSAGE_DELETED_ENTRY";

	private String identifier;
	private String type;
	/**
	 * Kept as a string exactly as read, with no parsing or format check.
	 */
	private String timestamp;
	private UserProfile user;
	private Comment message;
	private GroupUsers context;

	public MessageDeletedEntry() {

	}

	/*
		Verify model equality
	 */
	@Override
	public boolean equals(Object anotherObject) {
		if (this == anotherObject) {
			return true;
		}
		if (!(anotherObject instanceof MessageDeletedEntry)) {
			return false;
		}

		MessageDeletedEntry anotherObject2 = (MessageDeletedEntry) anotherObject;

		String thisValue1 = this.identifier;
		String thatValue1 = anotherObject2.identifier;
		if ((thisValue1 == null) ? (thatValue1 != null) : (!thisValue1.equals(thatValue1))) {
			return false;
		}

		String thisValue2 = this.type;
		String thatValue2 = anotherObject2.type;
		if ((thisValue2 == null) ? (thatValue2 != null) : (!thisValue2.equals(thatValue2))) {
			return false;
		}

		String thisValue3 = this.timestamp;
		String thatValue3 = anotherObject2.timestamp;
		if ((thisValue3 == null) ? (thatValue3 != null) : (!thisValue3.equals(thatValue3))) {
			return false;
		}

		UserProfile thisValue4 = this.user;
		UserProfile thatValue4 = anotherObject2.user;
		if ((thisValue4 == null) ? (thatValue4 != null) : (!thisValue4.equals(thatValue4))) {
			return false;
		}

		Comment thisValue5 = this.message;
		Comment thatValue5 = anotherObject2.message;
		if ((thisValue5 == null) ? (thatValue5 != null) : (!thisValue5.equals(thatValue5))) {
			return false;
		}

		GroupUsers thisValue6 = this.context;
		GroupUsers thatValue6 = anotherObject2.context;
		if ((thisValue6 == null) ? (thatValue6 != null) : (!thisValue6.equals(thatValue6))) {
			return false;
		}

		return true;
	}

	/*
		Write model as map
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		// Each key appears only for a non-null field, so a map built from a partly filled entry
		// has fewer than six keys; nested models are written as their own maps.
		Map<String, Object> anotherObject = new HashMap<>();

		if (this.identifier != null) {
			anotherObject.put("id", this.identifier);
		}
		if (this.type != null) {
			anotherObject.put("type", this.type);
		}
		if (this.timestamp != null) {
			anotherObject.put("timestamp", this.timestamp);
		}
		if (this.user != null) {
			anotherObject.put("active_subject", this.user.toMap());
		}
		if (this.message != null) {
			// This key spelling must stay identical in readFields and writeFields, or the comment
			// is not found when the data is read back.
			anotherObject.put("pasive_subject", this.message.toMap());
		}
		if (this.context != null) {
			anotherObject.put("context", this.context.toMap());
		}

		return anotherObject;
	}

	/*
		Write model as serialized content
	 */
	@Override
	public String serialize(DataBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}

	/*
		Write model as string
	 */
	@Override
	public String toString() {
		StringBuffer anotherObject = new StringBuffer();

		anotherObject.append("Identifier : " + identifier);

		anotherObject.append(", Type : " + type);

		anotherObject.append(", Timestamp : " + timestamp);

		anotherObject.append(", User : " + user);

		anotherObject.append(", Message : " + message);

		anotherObject.append(", Context : " + context);

		anotherObject.append("\n");
		return anotherObject.toString();
	}

	/*
		Read model attribuites from buffer
	 */
	public void readFields(DataBuffer anotherObject) {

		this.identifier = anotherObject.getStringOrDefault("id", null);

		this.type = anotherObject.getStringOrDefault("type", null);

		this.timestamp = anotherObject.getStringOrDefault("timestamp", null);

		// Each nested read has its own try block, so if the user section fails, message and
		// context are still attempted; a failed read keeps that field's previous value, null on a
		// new entry.
		try {
			this.user = new UserProfile(anotherObject, "active_subject", false);
		} catch (Exception ignore1) {
		}

		try {
			this.message = new Comment(anotherObject, "pasive_subject", false);
		} catch (Exception ignore2) {
		}

		try {
			this.context = new GroupUsers(anotherObject, "context", false);
		} catch (Exception ignore3) {
		}
	}

	/*
		Write model atributes to buffer
	 */
	public void writeFields(DataBuffer anotherObject) throws Exception {
		// The three strings are written even when null, whereas each nested model is written only
		// if present, so writeFields and toMap differ for a null string.
		anotherObject.putString("id", this.identifier);

		anotherObject.putString("type", this.type);

		anotherObject.putString("timestamp", this.timestamp);

		if (this.user != null) {
			anotherObject.putMap("active_subject", this.user.toMap());
		}

		if (this.message != null) {
			anotherObject.putMap("pasive_subject", this.message.toMap());
		}

		if (this.context != null) {
			anotherObject.putMap("context", this.context.toMap());
		}
	}

	/*
		Constructor taking a buffer
	 */
	public MessageDeletedEntry(DataBuffer anotherObject) throws Exception {
		readFields(anotherObject);
	}

	/*
		Constructor taking a nested buffer
	 */
	public MessageDeletedEntry(DataBuffer anotherObject, String parentKey, boolean isSerialized) throws Exception {

		// Reads from a copy so the caller's buffer keeps its content; isSerialized picks parsing
		// the key's text or using its raw value, and readFields always uses the raw form for
		// nested models.
		DataBuffer parentBuffer = anotherObject.copy();
		if (isSerialized) {
			parentBuffer.setSource(anotherObject.getText(parentKey));
		} else {
			parentBuffer.setValue(anotherObject.getRaw(parentKey));
		}

		readFields(parentBuffer);
	}

	/*
		Attributes constructor
	 */
	public MessageDeletedEntry(String identifier, String type, String timestamp, UserProfile user, Comment message, GroupUsers context) {

		this.identifier = identifier;

		this.type = type;

		this.timestamp = timestamp;

		this.user = user;

		this.message = message;

		this.context = context;

	}

	/*
		Setter
	 */
	public void setContext(GroupUsers context) {
		this.context = context;
	}

	/*
		Setter
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/*
		Setter
	 */
	public void setMessage(Comment message) {
		this.message = message;
	}

	/*
		Setter
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/*
		Setter
	 */
	public void setType(String type) {
		this.type = type;
	}

	/*
		Setter
	 */
	public void setUser(UserProfile user) {
		this.user = user;
	}

	/*
		Generate hash code for this model
	 */
	@Override
	public int hashCode() {
		// Uses the same six fields as equals, so equal entries hash alike.
		return Objects.hash(this.identifier, this.type, this.timestamp, this.user, this.message, this.context);
	}

	/*
		Parse a model from buffer
	 */
	@Override
	public MessageDeletedEntry parse(DataBuffer buffer) throws Exception {
		// Builds a new entry from the buffer; the receiver's own fields play no part.
		return new MessageDeletedEntry(buffer);
	}

	/*
		Getter
	 */
	public GroupUsers getContext() {
		return this.context;
	}

	/*
		Getter
	 */
	public String getIdentifier() {
		return this.identifier;
	}

	/*
		Getter
	 */
	public Comment getMessage() {
		return this.message;
	}

	/*
		Getter
	 */
	public String getTimestamp() {
		return this.timestamp;
	}

	/*
		Getter
	 */
	public String getType() {
		return this.type;
	}

	/*
		Getter
	 */
	public UserProfile getUser() {
		return this.user;
	}

}
