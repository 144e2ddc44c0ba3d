/*
 * Holds a name string and a nested FieldPayload and moves them to and from a DataBuffer under the
 * keys "field" and "field2". Reading always goes through readFields, whether from the given buffer
 * itself or, through the three-argument constructor, from a copy pointed at one key of an outer
 * buffer. Writing goes through writeFields, and toMap builds the same key layout as a plain map
 * for nesting in another model. equals and hashCode use the same two fields, so they stay
 * consistent with each other.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AttachmentEvent extends SerializableModel
{
	private String name;
	private FieldPayload detail;

	public AttachmentEvent() {

	}

	/*
		Verify model equality
	 */
	@Override
	public boolean equals(Object anotherObject) {
		if (this == anotherObject) {
			return true;
		}
		if (!(anotherObject instanceof AttachmentEvent)) {
			return false;
		}

		AttachmentEvent anotherObject2 = (AttachmentEvent) anotherObject;

		String thisValue1 = this.name;
		String thatValue1 = anotherObject2.name;
		if ((thisValue1 == null) ? (thatValue1 != null) : (!thisValue1.equals(thatValue1))) {
			return false;
		}

		FieldPayload thisValue2 = this.detail;
		FieldPayload thatValue2 = anotherObject2.detail;
		if ((thisValue2 == null) ? (thatValue2 != null) : (!thisValue2.equals(thatValue2))) {
			return false;
		}

		return true;
	}

	/*
		Write model as map
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		// A key is added only for a non-null field, so an event with neither field set yields an
		// empty map; the payload is flattened through its own toMap.
		Map<String, Object> anotherObject = new HashMap<>();

		if (this.name != null) {
			anotherObject.put("field", this.name);
		}
		if (this.detail != null) {
			anotherObject.put("field2", this.detail.toMap());
		}

		return anotherObject;
	}

	/*
		Write model as serialized content
	 */
	@Override
	public String serialize(DataBuffer buffer) throws Exception {
		// Fills the caller's buffer in place and then returns its text form, so the buffer still
		// holds these keys after the call.
		writeFields(buffer);
		return buffer.toString();
	}

	/*
		Write model as string
	 */
	@Override
	public String toString() {
		StringBuffer anotherObject = new StringBuffer();

		anotherObject.append("Field : " + name);

		anotherObject.append(", Field2 : " + detail);

		anotherObject.append("\n");
		return anotherObject.toString();
	}

	/*
		Read model attribuites from buffer
	 */
	public void readFields(DataBuffer anotherObject) {

		this.name = anotherObject.getStringOrDefault("field", null);

		// If building the payload throws, the exception is dropped and detail keeps its previous
		// value, null on a new event; the name read above still stands.
		try {
			this.detail = new FieldPayload(anotherObject, "field2", false);
		} catch (Exception ignore1) {
		}
	}

	/*
		Write model atributes to buffer
	 */
	public void writeFields(DataBuffer anotherObject) throws Exception {
		// Unlike toMap, the name key is written even when name is null, while a null detail leaves
		// "field2" out.
		anotherObject.putString("field", this.name);

		if (this.detail != null) {
			anotherObject.putMap("field2", this.detail.toMap());
		}
	}

	/*
		Constructor taking a buffer
	 */
	public AttachmentEvent(DataBuffer anotherObject) throws Exception {
		readFields(anotherObject);
	}

	/*
		Constructor taking a nested buffer
	 */
	public AttachmentEvent(DataBuffer anotherObject, String parentKey, boolean isSerialized) throws Exception {

		// Works on a copy so the outer buffer is not repointed; with isSerialized the key's text
		// is parsed as a new source, otherwise the raw nested value is used, which is the form
		// readFields uses for detail.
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
	public AttachmentEvent(String field, FieldPayload field2) {

		this.name = field;

		this.detail = field2;

	}

	/*
		Generate hash code for this model
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.name, this.detail);
	}

	/*
		Parse a model from buffer
	 */
	@Override
	public AttachmentEvent parse(DataBuffer buffer) throws Exception {
		return new AttachmentEvent(buffer);
	}

	/*
		Getter
	 */
	public String getName() {
		return this.name;
	}

	/*
		Getter
	 */
	public FieldPayload getDetail() {
		return this.detail;
	}

	/*
		Setter
	 */
	public void setName(String field) {
		this.name = field;
	}

	/*
		Setter
	 */
	public void setDetail(FieldPayload field2) {
		this.detail = field2;
	}

}
