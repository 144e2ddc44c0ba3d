/*
 * Carries a message id, two long time values and a nested UserProfile, mapped to the keys
 * "message_id", "message_time", "action_time" and "user_profile". Data enters through readFields,
 * which both buffer constructors call, and leaves through writeFields for serialize or through
 * toMap when nested inside another model. equals, hashCode and toString cover all four fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CloudCollectionActionEvent extends SerializableModel
{
	private String messageId;
	/**
	 * Read with 0 as the fallback, so a buffer without "message_time" gives 0 rather than an
	 * error; actionDate follows the same rule.
	 */
	private long messageDate;
	private long actionDate;
	private UserProfile user;

	public CloudCollectionActionEvent() {

	}

	/*
		Verify model equality
	 */
	@Override
	public boolean equals(Object anotherObject) {
		if (this == anotherObject) {
			return true;
		}
		if (!(anotherObject instanceof CloudCollectionActionEvent)) {
			return false;
		}

		CloudCollectionActionEvent anotherObject2 = (CloudCollectionActionEvent) anotherObject;

		String thisValue1 = this.messageId;
		String thatValue1 = anotherObject2.messageId;
		if ((thisValue1 == null) ? (thatValue1 != null) : (!thisValue1.equals(thatValue1))) {
			return false;
		}

		// Longs are compared by value; together with the null-safe checks on the id and profile,
		// two events differ as soon as any one of the four fields differs.
		if (this.messageDate != anotherObject2.messageDate) {
			return false;
		}

		if (this.actionDate != anotherObject2.actionDate) {
			return false;
		}

		UserProfile thisValue4 = this.user;
		UserProfile thatValue4 = anotherObject2.user;
		if ((thisValue4 == null) ? (thatValue4 != null) : (!thisValue4.equals(thatValue4))) {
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

		if (this.messageId != null) {
			anotherObject.put("message_id", this.messageId);
		}
		// The two longs are primitives with no null state, so they are always put, as 0 when never
		// set; only messageId and user are skipped when null.
		anotherObject.put("message_time", this.messageDate);

		anotherObject.put("action_time", this.actionDate);

		if (this.user != null) {
			anotherObject.put("user_profile", this.user.toMap());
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

		anotherObject.append("MessageId : " + messageId);

		anotherObject.append(", MessageDate : " + messageDate);

		anotherObject.append(", ActionDate : " + actionDate);

		anotherObject.append(", User : " + user);

		anotherObject.append("\n");
		return anotherObject.toString();
	}

	/*
		Read model attribuites from buffer
	 */
	public void readFields(DataBuffer anotherObject) {

		this.messageId = anotherObject.getStringOrDefault("message_id", null);

		this.messageDate = anotherObject.getLongOrDefault("message_time", 0L);

		this.actionDate = anotherObject.getLongOrDefault("action_time", 0L);

		// A failure building the profile is swallowed, leaving user at its previous value, null on
		// a new instance, while the id and times read above are kept.
		try {
			this.user = new UserProfile(anotherObject, "user_profile", false);
		} catch (Exception ignore3) {
		}
	}

	/*
		Write model atributes to buffer
	 */
	public void writeFields(DataBuffer anotherObject) throws Exception {
		// messageId is written even when null; the profile is converted to a map and written only
		// when present.
		anotherObject.putString("message_id", this.messageId);

		anotherObject.putLong("message_time", this.messageDate);

		anotherObject.putLong("action_time", this.actionDate);

		if (this.user != null) {
			anotherObject.putMap("user_profile", this.user.toMap());
		}
	}

	/*
		Constructor taking a buffer
	 */
	public CloudCollectionActionEvent(DataBuffer anotherObject) throws Exception {
		readFields(anotherObject);
	}

	/*
		Constructor taking a nested buffer
	 */
	public CloudCollectionActionEvent(DataBuffer anotherObject, String parentKey, boolean isSerialized) throws Exception {

		// The copy leaves the outer buffer untouched; isSerialized chooses between parsing the
		// key's text as a fresh source and taking its raw value, the latter being what readFields
		// uses for user_profile.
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
	public CloudCollectionActionEvent(String messageId, long messageDate, long actionDate, UserProfile user) {

		this.messageId = messageId;

		this.messageDate = messageDate;

		this.actionDate = actionDate;

		this.user = user;

	}

	/*
		Setter
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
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
		return Objects.hash(this.messageId, this.messageDate, this.actionDate, this.user);
	}

	/*
		Parse a model from buffer
	 */
	@Override
	public CloudCollectionActionEvent parse(DataBuffer buffer) throws Exception {
		// Ignores this instance's state and reads a new event from the given buffer.
		return new CloudCollectionActionEvent(buffer);
	}

	/*
		Getter
	 */
	public long getActionDate() {
		return this.actionDate;
	}

	/*
		Getter
	 */
	public long getMessageDate() {
		return this.messageDate;
	}

	/*
		Getter
	 */
	public String getMessageId() {
		return this.messageId;
	}

	/*
		Getter
	 */
	public UserProfile getUser() {
		return this.user;
	}

	/*
		Setter
	 */
	public void setActionDate(long actionDate) {
		this.actionDate = actionDate;
	}

	/*
		Setter
	 */
	public void setMessageDate(long messageDate) {
		this.messageDate = messageDate;
	}

}
