/*
 * Holds a creator UserProfile plus call id and token strings, and converts them to and from a
 * DataBuffer, a Map and text. Every buffer constructor and parse go through readFields, and
 * serialize goes through writeFields. The keys creator, call_id and token_id therefore have to
 * match across readFields, writeFields and toMap.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallCredentials extends SerializableModel {
	private UserProfile creator;
	private String callId;
	private String token;

	public CallCredentials() {}

        /**
         * Null-safe, field-by-field comparison over the same three fields that hashCode uses.
         */
        @Override
	public boolean equals(Object obj) {
		if (this == obj) return true;

		if (obj instanceof CallCredentials) {
			final CallCredentials other = (CallCredentials) obj;

			return (creator == null ? other.creator == null : creator.equals(other.creator)) &&
			(callId == null ? other.callId == null : callId.equals(other.callId)) &&
			(token == null ? other.token == null : token.equals(other.token));
		}
		return false;
	}

	/**
	 * Null fields are left out. The token field is stored under the key token_id and callId under
	 * call_id, not under the field names.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<>();

		if (creator != null) map.put("creator", creator.toMap());
		if (callId != null) map.put("call_id", callId);
		if (token != null) map.put("token_id", token);

		return map;
	}

        @Override
        public String serialize(final DataBuffer buffer) throws Exception {
                writeFields(buffer);
                return buffer.toString();
        }

        @Override
	public String toString() {
		String s = "User : " + creator;
		s += ", CallId : " + callId;
		s += ", Token : " + token;

		return s + "\n";
	}

	/**
	 * creator is read first under its own try. If building the UserProfile throws, creator keeps
	 * its old value and the two strings are still read, each defaulting to null when absent.
	 */
	public void readFields(final DataBuffer buffer) {
		try { this.creator = new UserProfile(buffer, "creator", false); }
		catch (Exception e) { }

		this.callId = buffer.getStringOrDefault("call_id", null);
		this.token = buffer.getStringOrDefault("token_id", null);
	}

	/**
	 * The creator map is written only when creator is set, while both strings are always put, null
	 * or not.
	 */
	public void writeFields(final DataBuffer buffer) throws Exception {
		if (creator != null) buffer.putMap("creator", creator.toMap());
		buffer.putString("call_id", callId);
		buffer.putString("token_id", token);
	}

	public CallCredentials(final DataBuffer buffer) throws Exception { readFields(buffer); }

	/**
	 * With serialized true, the text at key is parsed into a copy; otherwise the raw value at key
	 * becomes the copy's content. readFields then runs on the copy, leaving the caller's buffer as
	 * it was.
	 */
	public CallCredentials(final DataBuffer buffer, final String key, final boolean serialized) throws Exception {
		DataBuffer copy = buffer.copy();
		if (serialized) copy.setSource(buffer.getText(key)); else copy.setValue(buffer.getRaw(key));
		readFields(copy);
	}

	public CallCredentials(final UserProfile creator, final String callId, final String token) {
		this.creator = creator;
		this.callId = callId;
		this.token = token;
	}

	@Override
	public int hashCode() { return Objects.hash(creator, callId, token); }

	@Override
	public CallCredentials parse(final DataBuffer buffer) throws Exception { return new CallCredentials(buffer); }

	/**
	 * @return the callId
	 */
	public String getCallId() {
		return callId;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @return the creator
	 */
	public UserProfile getCreator() {
		return creator;
	}

	/**
	 * @param callId the callId to set
	 */
	public void setCallId(String callId) {
		this.callId = callId;
	}

	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @param creator the creator to set
	 */
	public void setCreator(UserProfile creator) {
		this.creator = creator;
	}

}
