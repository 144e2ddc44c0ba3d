package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Wraps a single Comment stored under the key "message".
 */
public class ListGroupMembersEvent extends SerializableModel
{
	private Comment message;

	public ListGroupMembersEvent() {

	}

	/*
		Verify model equality
	 */
	@Override
	public boolean equals(Object anotherObject) {
		if (this == anotherObject) {
			return true;
		}
		if (!(anotherObject instanceof ListGroupMembersEvent)) {
			return false;
		}

		ListGroupMembersEvent anotherObject2 = (ListGroupMembersEvent) anotherObject;

		Comment thisValue1 = this.message;
		Comment thatValue1 = anotherObject2.message;
		if ((thisValue1 == null) ? (thatValue1 != null) : (!thisValue1.equals(thatValue1))) {
			return false;
		}

		return true;
	}

	/*
		Write model as map
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> anotherObject = new HashMap<>();

		if (this.message != null) {
			anotherObject.put("message", this.message.toMap());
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

		anotherObject.append("Message : " + message);

		anotherObject.append("\n");
		return anotherObject.toString();
	}

	/*
		Read model attribuites from buffer
	 */
	public void readFields(DataBuffer anotherObject) {

		// If the nested parse throws, message keeps its prior value (null on a fresh instance) and
		// the caller gets no error.
		try {
			this.message = new Comment(anotherObject, "message", false);
		} catch (Exception ignore0) {
		}
	}

	/*
		Write model atributes to buffer
	 */
	public void writeFields(DataBuffer anotherObject) throws Exception {
		// With a null message nothing is written. Reading that buffer back leaves message null, so
		// the round trip holds.
		if (this.message != null) {
			anotherObject.putMap("message", this.message.toMap());
		}
	}

	/*
		Constructor taking a buffer
	 */
	public ListGroupMembersEvent(DataBuffer anotherObject) throws Exception {
		readFields(anotherObject);
	}

	/*
		Constructor taking a nested buffer
	 */
	public ListGroupMembersEvent(DataBuffer anotherObject, String parentKey, boolean isSerialized) throws Exception {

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
	public ListGroupMembersEvent(Comment message) {

		this.message = message;

	}

	/*
		Generate hash code for this model
	 */
	@Override
	public int hashCode() {
		// Objects.hash wraps the field in an array, so the result is 31 plus the message hash, not
		// message.hashCode() itself. A null message gives 31.
		return Objects.hash(this.message);
	}

	/*
		Parse a model from buffer
	 */
	@Override
	public ListGroupMembersEvent parse(DataBuffer buffer) throws Exception {
		return new ListGroupMembersEvent(buffer);
	}

	/*
		Getter
	 */
	public Comment getMessage() {
		return this.message;
	}

	/*
		Setter
	 */
	public void setMessage(Comment message) {
		this.message = message;
	}

}
