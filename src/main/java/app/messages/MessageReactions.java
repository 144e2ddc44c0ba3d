/*
 * Pairs one Comment, stored under message_profile, with a list of UserReaction entries under
 * user_reactions, and moves them between a DataBuffer and a map. Reading builds the Comment
 * through its keyed buffer constructor and builds the list through readList. Writing turns both
 * into maps.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageReactions extends SerializableModel {
	private Comment messageProfile;
	private List<UserReaction> userReactions;

	public MessageReactions() {
	}

	public void readFields(DataBuffer dataBuffer) {
		// If building the Comment throws, the exception is dropped and messageProfile keeps its
		// earlier value. The reaction list is still read afterwards.
		try {
			this.messageProfile = new Comment(dataBuffer, "message_profile", false);
		} catch (Exception _e) {
		}
		// A blank UserReaction is used only as the receiver for readList.
		this.userReactions = new UserReaction().readList(dataBuffer, "user_reactions", false);
	}

	public void writeFields(DataBuffer dataBuffer) throws Exception {
		if (this.messageProfile != null)
			dataBuffer.putMap("message_profile", this.messageProfile.toMap());
		// The reaction list goes through toMapList even when null, whereas the comment entry is
		// skipped when null.
		dataBuffer.putCollection("user_reactions", SerializableModel.toMapList(this.userReactions));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj instanceof MessageReactions) {
			MessageReactions _p = (MessageReactions) obj;
			// The reaction list is compared element by element in order.
			return (messageProfile == null ? _p.messageProfile == null : messageProfile.equals(_p.messageProfile))
					&& (userReactions == null ? _p.userReactions == null : userReactions.equals(_p.userReactions));
		}

		return false;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<>();

		// Null parts are omitted, so an empty instance yields an empty map.
		if (messageProfile != null)
			map.put("message_profile", messageProfile.toMap());
		if (userReactions != null)
			map.put("user_reactions", SerializableModel.toMapList(userReactions));

		return map;
	}

	@Override
	public String serialize(DataBuffer dataBuffer) throws Exception {
		// The passed buffer is modified as a side effect.
		writeFields(dataBuffer);
		return dataBuffer.toString();
	}

	@Override
	public String toString() {
		String _s = "";
		// The comment and each reaction are rendered by their own toString.
		_s += "Message : " + messageProfile;
		_s += ", Reactions : " + userReactions;
		_s += "\n";
		return _s;
	}

	public MessageReactions(DataBuffer dataBuffer) throws Exception {
		readFields(dataBuffer);
	}

	public MessageReactions(DataBuffer parent, String key, boolean is_raw) throws Exception {
		// Reads the entry stored under key, either as a raw value or as text
		DataBuffer _dataBuffer = parent.copy();
		if (!is_raw)
			_dataBuffer.setValue(parent.getRaw(key));
		else
			_dataBuffer.setSource(parent.getText(key));

		readFields(_dataBuffer);
	}

	/**
	 * Both arguments are stored by reference.
	 */
	public MessageReactions(Comment message_profile, List<UserReaction> user_reactions) {
		this.messageProfile = message_profile;
		this.userReactions = user_reactions;
	}

	@Override
	public int hashCode() {
		return Objects.hash(messageProfile, userReactions);
	}

	@Override
	public MessageReactions parse(DataBuffer dataBuffer) throws Exception {
		// Returns a new instance and leaves this one unchanged.
		return new MessageReactions(dataBuffer);
	}

	public Comment getMessageProfile() {
		return messageProfile;
	}

	public List<UserReaction> getUserReactions() {
		return userReactions;
	}

	public void setMessageProfile(Comment message) {
		this.messageProfile = message;
	}

	public void setUserReactions(List<UserReaction> userReactions) {
		this.userReactions = userReactions;
	}
}
