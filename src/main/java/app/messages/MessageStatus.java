/*
 * Holds a message profile plus three lists of user timestamps under the keys read, reception and
 * send, and converts them to and from a DataBuffer. The buffer constructors and parse all go
 * through readFields, serialize goes through writeFields, and toMap builds a plain map that other
 * models can nest. equals and hashCode use the same four fields, so the two stay consistent.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageStatus extends SerializableModel {

	// Fields

	private Comment messageProfile;
	private List<UserTimestamp> read;
	private List<UserTimestamp> reception;
	private List<UserTimestamp> send;

	// Default constructor

	public MessageStatus() {
	}

	// Constructor from a message

	public MessageStatus(final DataBuffer message) throws Exception {
		readFields(message);
	}

	/**
	 * With attributes
	 */
	public MessageStatus(final Comment messageProfile, final List<UserTimestamp> read,
			final List<UserTimestamp> reception, final List<UserTimestamp> send) {

		this.messageProfile = messageProfile;
		// The lists are stored as the given references, so later changes the caller makes to them
		// show up in this model.
		this.read = read;
		this.reception = reception;
		this.send = send;
	}

	// Constructor from a message key

	public MessageStatus(final DataBuffer message, final String key, boolean serialized) throws Exception {

		// The keyed entry is loaded into a buffer from message.copy(): when serialized is true it
		// is read as text via getText, otherwise as the raw value via getRaw. readFields then
		// parses that buffer instead of the outer message.
		DataBuffer buffer = message.copy();

		if (serialized)
			buffer.setSource(message.getText(key));
		else
			buffer.setValue(message.getRaw(key));

		readFields(buffer);
	}

	// ------------------------
	// Model data serialization
	// ------------------------

	@SuppressWarnings("unchecked")
	public void readFields(final DataBuffer message) {

		// Any exception while building the profile is swallowed, so a missing or unreadable
		// message_profile leaves the field at its previous value, which is null on a fresh
		// instance. The three lists are still read afterwards.
		try {
			this.messageProfile = new Comment(message, "message_profile", false);
		} catch (Exception e) {
		}

		this.read = new UserTimestamp().readList(message, "read", false);
		this.reception = new UserTimestamp().readList(message, "reception", false);
		this.send = new UserTimestamp().readList(message, "send", false);
	}

	@SuppressWarnings("unchecked")
	public void writeFields(final DataBuffer message) throws Exception {

		// The profile is written only when set, whereas each list is handed to toMapList as is,
		// even a null one.
		if (this.messageProfile != null) {
			message.putMap("message_profile", this.messageProfile.toMap());
		}

		message.putCollection("read", toMapList(this.read));
		message.putCollection("reception", toMapList(this.reception));
		message.putCollection("send", toMapList(this.send));
	}

	@Override
	public String serialize(final DataBuffer buffer) throws Exception {

		// Fills the caller's buffer in place and returns its text, so the buffer holds these
		// fields afterwards.
		writeFields(buffer);
		return buffer.toString();
	}

	/**
	 * Factory method
	 */
	@Override
	public MessageStatus parse(final DataBuffer buffer) throws Exception {
		// Ignores this instance's state and returns a new model read from the buffer.
		return new MessageStatus(buffer);
	}

	/**
	 * To map (HashMap)
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {

		// Unlike writeFields, every null field is left out, so a status with only read set yields
		// a one-entry map.
		Map<String, Object> map = new HashMap<String, Object>();

		if (this.messageProfile != null)
			map.put("message_profile", this.messageProfile.toMap());

		if (this.read != null)
			map.put("read", toMapList(this.read));

		if (this.reception != null)
			map.put("reception", toMapList(this.reception));

		if (this.send != null)
			map.put("send", toMapList(this.send));

		return map;
	}

	// Utils

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;

		if (!(obj instanceof MessageStatus))
			return false;

		MessageStatus model = (MessageStatus) obj;

		// Lists compare with List.equals, so the same timestamps in a different order make two
		// statuses unequal.
		return (messageProfile == null ? model.messageProfile == null
				: messageProfile.equals(model.messageProfile))
				&& (read == null ? model.read == null : read.equals(model.read))
				&& (reception == null ? model.reception == null : reception.equals(model.reception))
				&& (send == null ? model.send == null : send.equals(model.send));
	}

	@Override
	public int hashCode() {
		return Objects.hash(messageProfile, read, reception, send);
	}

	@Override
	public String toString() {

		String output = "";

		output += "MessageProfile : " + this.messageProfile;
		output += ", Read : " + this.read;
		output += ", Reception : " + this.reception;
		output += ", Send : " + this.send;

		return output + '\n';
	}

	// Getter

	public List<UserTimestamp> getRead() {
		// Returns the stored list itself, so changes made through it change this model.
		return this.read;
	}

	public List<UserTimestamp> getReception() {
		return this.reception;
	}

	public List<UserTimestamp> getSend() {
		return this.send;
	}

	public Comment getMessageProfile() {
		return this.messageProfile;
	}

	// Setter

	public void setMessageProfile(Comment messageProfile) {
		this.messageProfile = messageProfile;
	}

	public void setRead(List<UserTimestamp> read) {
		this.read = read;
	}

	public void setReception(List<UserTimestamp> reception) {
		this.reception = reception;
	}

	public void setSend(List<UserTimestamp> send) {
		this.send = send;
	}

}
